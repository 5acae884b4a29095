/*
 * Builds a suspend block that reads the current location. If a map view is present, the block
 * animates the map there, then records the point as the map center.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Places
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView

fun LocationLoader2(
    context: Context,
    mapView: MutableState<MapView?>,
    mapCenter: MutableState<Pair<Double, Double>?>,
): suspend CoroutineScope.() -> Unit {
    return lambda@{
        // A failed or null location ends the block without moving the map or changing the center.
        val loc = kotlin.runCatching { Places.currentLocation(context) }.getOrNull() ?: return@lambda
        mapView.value?.controller?.let { controller ->
            (controller as MapController).animateTo(GeoPoint(loc.latitude, loc.longitude), null, null, null, null)
        }
        // The center is stored even when no map view exists yet.
        mapCenter.value = Pair(loc.latitude, loc.longitude)
    }
}
