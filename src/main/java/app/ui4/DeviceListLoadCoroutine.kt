/*
 * Suspends while detecting taps on this pointer input, setting the given flag to false on each
 * tap.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.suspend_loadDeviceList(state: MutableState<Boolean>) {
    detectTapGestures(onTap = { state.value = false })
}
