package app.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui4.AppPalette
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.MapViewFactory
import org.osmdroid.views.MapView
import org.osmdroid.config.Configuration
import androidx.compose.ui.platform.LocalContext

/**
 * osmdroid's map centred on [latitude], [longitude] at [zoom], with a marker there when
 * [showMarker]; [onMove] gets the map's centre after each pan or zoom, [onMapReady] the map view.
 */
@Composable
fun OsmMap(
    latitude: Double,
    longitude: Double,
    modifier: Modifier,
    zoom: Double = 16.0,
    showMarker: Boolean = false,
    onMove: ((Double, Double) -> Unit)? = null,
    onMapReady: ((MapView) -> Unit)? = null,
) {
    val view = remember { mutableStateOf<MapView?>(null) }
    // OpenStreetMap's tile servers refuse requests without the app's own user agent.
    val context = LocalContext.current
    remember { Configuration.getInstance().userAgentValue = context.packageName }
    AndroidView(
        factory = remember(latitude, longitude) {
            MapViewFactory(zoom, latitude, longitude, showMarker, { map -> view.value = map; onMapReady?.invoke(map) }, onMove)
        },
        modifier = modifier,
    )
    DisposableEffect(Unit) { onDispose { view.value?.onDetach() } }
}

/** A place in a message: a small map of it with its name and coordinates; [onClick] opens it. */
@Composable
fun showLocationDialog(latitude: Double, longitude: Double, title: String, onClick: () -> Unit) {
    Column(Modifier.width(240.dp).padding(bottom = 4.dp).clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick)) {
        // Clipped: the map view would draw past its box.
        Box(Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(10.dp)).background(AppPalette.border())) {
            OsmMap(latitude, longitude, Modifier.fillMaxWidth().height(120.dp), showMarker = true)
            // Over the map view, which would take the touches itself.
            Box(Modifier.matchParentSize().clickable(onClick = onClick))
        }
        AppText(title, AppTypography.label, modifier = Modifier.padding(top = 4.dp), maxLines = 2)
        AppText(String.format("%.5f, %.5f", latitude, longitude), AppTypography.labelSmall, AppPalette.mutedText())
    }
}
