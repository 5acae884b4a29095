/*
 * Marks playback as stopped by setting playingState to false when the MediaPlayer reports the end
 * of its media.
 */
package app.ui4;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    public final MutableState playingState;

    public PlaybackEndListener(MutableState state) {
        this.playingState = state;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MutableState playing = this.playingState;
        // Throws if the captured state is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playing, "$playing$delegate");
        playing.setValue(Boolean.FALSE);
    }
}
