/*
 * Copies a MediaPlayer's duration, position and playing flag into Compose state about every 60 ms,
 * until the player state becomes null.
 */
package app.ui4

import android.media.MediaPlayer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun pollPlayback(
    player: State<MediaPlayer?>,
    duration: MutableIntState,
    position: MutableIntState,
    playing: MutableState<Boolean>
) {
    while (true) {
        // The loop ends only here, when the player state is null, or when its coroutine is
        // cancelled.
        if (player.value == null) return

        try {
            // The player is read once, so all three values come from the same player even if the
            // state changes meanwhile.
            val current = player.value
            if (current != null) {
                // MediaPlayer can report a non-positive duration before it is ready; skipping that
                // value keeps the last known duration.
                if (current.duration > 0) {
                    duration.intValue = current.duration
                }
                position.intValue = current.currentPosition
                playing.value = current.isPlaying
            }
        } catch (ignored: Throwable) {
            // A player in an invalid state throws; the next poll tries again.
        }
        // delay is outside the try, so cancelling the coroutine ends the loop instead of being
        // caught.
        delay(60L)
    }
}
