package app.ui4;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.ui.attach.MutableIntState;
import app.ui.attach.MutableState;

/**
 * When the player is prepared, this marks the video ready, records its duration and starts
 * playback.
 */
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
        xf.Intrinsics.checkNotNullParameter("$this_apply", videoView);
        xf.Intrinsics.checkNotNullParameter("$ready$delegate", readyState);
        xf.Intrinsics.checkNotNullParameter("$runsFor$delegate", videoViewRuns);
        xf.Intrinsics.checkNotNullParameter("$playing$delegate", playingState);
        float baseSize = AttachmentComposablesKt.baseSize;
        readyState.setValue(Boolean.TRUE);
        Integer valueOf = Integer.valueOf(it.getDuration());
        // MediaPlayer reports a duration of zero or less when none is known. For example, -1 keeps
        // the stored value, and 5000 stores 5000.
        if (valueOf.intValue() <= 0) {
            valueOf = null;
        }
        // fall back to the previous duration when the player reports none
        int duration = valueOf != null ? valueOf.intValue() : ((i2.v2_2) videoViewRuns).g();
        ((i2.v2_2) videoViewRuns).h(duration);
        // readyState is already true here, but playingState turns true only after start() has been
        // called.
        videoView.start();
        playingState.setValue(Boolean.TRUE);
    }
}
