/*
 * Records a MediaPlayer error by setting brokenState to true.
 */
package app.ui4;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MutableState brokenState;
    public PlaybackErrorListener(MutableState state) {
        this.brokenState = state;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        MutableState broken = this.brokenState;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(broken, "$broken$delegate");
        broken.setValue(Boolean.TRUE);
        // Returning true tells MediaPlayer that the error is handled, so its completion listener
        // is not called for this error.
        return true;
    }
}
