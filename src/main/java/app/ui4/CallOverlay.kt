/*
 * Fills the area with the call's video and, if shouldRequestOverlay is true, adds a full-size tap
 * layer above it that flips hiddenState.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import io.livekit.android.room.track.VideoTrack as CallVideoSource
import callui.CallVideoView
import com.dallevio.mellatix.data.CallState

@Composable
fun CallOverlay(
    video: CallVideoSource,
    state: CallState,
    shouldRequestOverlay: Boolean,
    hiddenState: MutableState<Boolean>,
) {
    // The third argument is true only while hiddenState is false and the call state has video.
    CallVideoView(video, Modifier.fillMaxSize(), !hiddenState.value && state.hasVideo)
    if (shouldRequestOverlay) {
        // Full-size touch layer over the video.
        Box(
            Modifier.fillMaxSize().pointerInput(Unit) {
                // Reads hiddenState on each tap, so keying pointerInput on Unit still toggles from
                // the latest value.
                detectTapGestures { hiddenState.value = !hiddenState.value }
            },
        )
    }
}
