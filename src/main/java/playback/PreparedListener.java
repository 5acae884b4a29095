/*
 * Once MediaPlayer has prepared the track, seeks, starts it and swaps the service's state for a
 * playing, no-longer-preparing one, then pushes that state to the hub, media session and
 * notification.
 */
package playback;

import android.media.MediaPlayer;

import com.dallevio.mellatix.playback.PlaybackService;

/** Starts the prepared player at the asked position, unless a newer track replaced it meanwhile. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final String mediaId;
    private final PlaybackService service;
    private final long generation;
    private final int resumeAtMs;

    public PreparedListener(String mediaId, PlaybackService service, long generation, int resumeAtMs) {
        this.mediaId = mediaId;
        this.service = service;
        this.generation = generation;
        this.resumeAtMs = resumeAtMs;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (service.generation != generation) return;
        // A start position of zero or less plays from the beginning without a seek.
        if (resumeAtMs > 0) player.seekTo(resumeAtMs);
        player.start();
        PlaybackState state = service.state;
        // Title and video flag carry over from the queued state; a negative start or duration is
        // stored as 0.
        service.state = new PlaybackState(mediaId, state.title(), state.video(), true, false, Math.max(resumeAtMs, 0), Math.max(PlaybackService.safeDuration(player), 0));
        PlaybackHub.publish(service.state);
        service.updateMediaSession();
        service.updateNotification();
        DebugLog.log("PREPARED media=" + mediaId + " gen=" + generation + " dur=" + service.state.duration(), false);
    }
}
