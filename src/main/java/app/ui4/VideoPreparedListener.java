/*
 * Starts a VideoView once its MediaPlayer is prepared. It marks readyState true, stores the
 * duration in runsForState, starts playback and then sets playingState true.
 */
package app.ui4;

import android.media.MediaPlayer;
import android.widget.VideoView;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;
    public final MutableState readyState;
    public final MutableIntState runsForState;
    public final MutableState playingState;

    public VideoPreparedListener(VideoView videoView, MutableState state, MutableIntState runsFor, MutableState state2) {
        this.videoView = videoView;
        this.readyState = state;
        this.runsForState = runsFor;
        this.playingState = state2;
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        VideoView videoView = this.videoView;
        MutableState readyState = this.readyState;
        MutableIntState videoViewRuns = this.runsForState;
        MutableState playingState = this.playingState;
        // Each captured state must be non-null, or these checks throw before any state changes.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoView, "$this_apply");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(readyState, "$ready$delegate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoViewRuns, "$runsFor$delegate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playingState, "$playing$delegate");
        readyState.setValue(Boolean.TRUE);
        Integer valueOf = Integer.valueOf(it.getDuration());
        // getDuration returns -1 when no duration is known. Example: -1 keeps an earlier 5000,
        // while 8000 replaces it.
        if (valueOf.intValue() <= 0) {
            valueOf = null;
        }
        // fall back to the previous duration when the player reports none
        int duration = valueOf != null ? valueOf.intValue() : videoViewRuns.getIntValue();
        videoViewRuns.setIntValue(duration);
        videoView.start();
        // playingState turns true only after start() has been called.
        playingState.setValue(Boolean.TRUE);
    }
}
