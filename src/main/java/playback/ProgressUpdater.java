/*
 * Reposts itself on the service's handler every 500 ms whatever the state, so once posted it keeps
 * polling; it publishes only when the player exists, is playing and not preparing, and its
 * position moved.
 */
package playback;

import com.dallevio.mellatix.playback.PlaybackService;

/** Twice a second, while an item plays, publishes the player's position (and the notification's). */
public final class ProgressUpdater implements Runnable {
    private final PlaybackService service;

    public ProgressUpdater(PlaybackService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PlaybackState state = service.state;
        if (service.player != null && state.playing() && !state.preparing()) {
            int position = PlaybackService.safePosition(service.player);
            // Negative and unchanged positions publish nothing, which spares the notification a
            // rebuild.
            if (position >= 0 && position != state.position()) {
                service.state = new PlaybackState(state.mediaId(), state.title(), state.video(), true, false, position, state.duration());
                PlaybackHub.publish(service.state);
                service.updateMediaSession();
                service.updateNotification();
            }
        }
        service.handler.postDelayed(this, 500);
    }
}
