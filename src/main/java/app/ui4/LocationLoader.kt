/*
 * Sets a map position from the device's current location and uses fixed coordinates when the
 * lookup returns null or fails. The same pair is written to both position and initialPosition.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Places
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadLocation(
    context: Context,
    position: MutableState<Pair<Double, Double>?>,
    initialPosition: MutableState<Pair<Double, Double>?>
) {
    // Any Throwable from the lookup, other than cancellation, is treated the same as no location.
    val location = try {
        Places.currentLocation(context)
    } catch (e: CancellationException) {
        throw e
    } catch (ignored: Throwable) {
        null
    }

    val coordinates = if (location != null) {
        Pair(location.latitude, location.longitude)
    } else {
        Pair(38.5598, 68.7870)
    }

    position.value = coordinates
    // Both states get the same pair, so the current and initial positions start out equal.
    initialPosition.value = coordinates
}
