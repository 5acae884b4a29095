/*
 * Each listener remembers the service generation it was made for; only while that still matches
 * does completion end playback, logging the item and numbering a player-side command.
 */
package playback;

import android.media.MediaPlayer;

import com.dallevio.mellatix.playback.PlaybackService;

/** Ends the service's playback when the current track plays to its end. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final String mediaId;
    private final PlaybackService service;
    private final long generation;

    public CompletionListener(String mediaId, PlaybackService service, long generation) {
        this.mediaId = mediaId;
        this.service = service;
        this.generation = generation;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // A player from an older generation completes silently.
        if (service.generation != generation) return;
        service.finish("completed " + mediaId, DebugLog.INSTANCE.command("player", "complete"));
    }
}
