package app.ui4;

import android.media.MediaPlayer;

import app.ui.attach.MutableState;

/**
 * Marks playback as stopped when the player reaches the end. The player itself is left untouched.
 */
public final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    public final MutableState playingState;

    public PlaybackEndListener(MutableState state) {
        this.playingState = state;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MutableState playing = this.playingState;
        xf.Intrinsics.checkNotNullParameter("$playing$delegate", playing);
        float baseSize = AttachmentComposablesKt.baseSize;
        playing.setValue(Boolean.FALSE);
    }
}
