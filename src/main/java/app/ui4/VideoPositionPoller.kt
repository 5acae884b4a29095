/*
 * Copies a VideoView's playback position into positionState about every 120 ms, for as long as
 * playback is flagged and a view is present.
 */
package app.ui4

import android.widget.VideoView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VideoPositionPoller(
    private val isPlaying: MutableState<Boolean>,
    private val videoViewState: MutableState<VideoView?>,
    private val positionState: MutableIntState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Both conditions are checked before each read, so the loop ends once playing turns false
        // or the view is cleared; it also stops if the coroutine is cancelled during the delay.
        while (true) {
            if (!isPlaying.value) break
            if (videoViewState.value == null) break
            // Keeps the last known position when the view is gone or reading it fails.
            runCatching {
                positionState.intValue = videoViewState.value?.currentPosition ?: positionState.intValue
            }
            delay(120L)
        }
    }
}
