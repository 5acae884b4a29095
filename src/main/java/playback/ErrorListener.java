/*
 * An error ends playback only while the listener's generation matches the service's; the log line
 * names the item and MediaPlayer's what and extra codes.
 */
package playback;

import android.media.MediaPlayer;

import com.dallevio.mellatix.playback.PlaybackService;

/** Ends the service's playback when the current track fails; the error counts as handled. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final String mediaId;
    private final PlaybackService service;
    private final long generation;

    public ErrorListener(String mediaId, PlaybackService service, long generation) {
        this.mediaId = mediaId;
        this.service = service;
        this.generation = generation;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (service.generation == generation) service.finish("error " + mediaId + " what=" + what + " extra=" + extra, DebugLog.INSTANCE.command("player", "error"));
        // True even for a stale generation, so MediaPlayer never goes on to call the completion
        // listener.
        return true;
    }
}
