package app.ui4

import android.media.MediaPlayer
import android.widget.VideoView
import androidx.compose.runtime.MutableState

/**
 * Kind 0 releases the MediaPlayer held in [player]; any other kind stops the given VideoView.
 * Errors are ignored and [player] is cleared afterwards.
 */
private class PlayerReleaseCallback(private val kind: Int, private val player: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (kind) {
            0 -> {
                // A null state skips the release call, and a failed release is swallowed, so the
                // state is still cleared below.
                runCatching { (player.value as MediaPlayer?)?.release() }
                player.value = null
            }
            else -> {
                // A null or non-VideoView view throws inside runCatching and is ignored.
                runCatching { (view as VideoView).stopPlayback() }
                player.value = null
            }
        }
    }
}
