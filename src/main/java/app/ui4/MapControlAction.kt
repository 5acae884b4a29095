/*
 * Turns an integer action code into a write on one shared state holder, so a single class can
 * serve as many different click callbacks. Most codes set true, false or null. Codes 14 and 15
 * treat the held value as a map view and zoom it, and 27 also stops playback. Unknown codes set
 * true.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.CacheKind
import org.osmdroid.views.MapView
import playback.PlaybackHub

class MapControlAction(val stateHolder: MutableState<Any?>, val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0, 1, 2, 3 -> stateHolder.value = true
            4, 5, 6 -> stateHolder.value = false
            7, 8 -> stateHolder.value = true
            9 -> stateHolder.value = null
            10, 11 -> stateHolder.value = false
            12 -> stateHolder.value = null
            13 -> stateHolder.value = null
            14 -> { val p = stateHolder.value as MapView?; p?.controller?.zoomIn() }
            15 -> { val p = stateHolder.value as MapView?; p?.controller?.zoomOut() }
            16 -> stateHolder.value = TrimObject.INSTANCE
            17 -> stateHolder.value = ClearRequest(CacheKind.values().toSet())
            18 -> stateHolder.value = null
            19 -> stateHolder.value = null
            // Code 20 needs the holder to already contain a Boolean.
            20 -> stateHolder.value = !(stateHolder.value as Boolean)
            21, 22 -> stateHolder.value = false
            23 -> stateHolder.value = true
            24 -> stateHolder.value = false
            25 -> stateHolder.value = null
            26 -> stateHolder.value = false
            27 -> { stateHolder.value = false; PlaybackHub.stop() }
            else -> stateHolder.value = true
        }
    }
}
