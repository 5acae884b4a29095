package playback;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/** The player's log (tag "Playback") and the numbering of its commands. */
public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();
    private static final AtomicLong commands = new AtomicLong();
    private static final AtomicLong taps = new AtomicLong();

    private DebugLog() {
    }

    /** A new command from [origin] (e.g. "notification") doing [what]; each gets the next number. */
    public PlaybackCommand command(String origin, String what) {
        long id = commands.incrementAndGet();
        log("COMMAND cmd=" + id + " origin=" + origin + " what=" + what, false);
        return new PlaybackCommand(id, taps.incrementAndGet(), origin);
    }

    /** Logs [message]; [withTrace] adds the stack that led here (for releases and ends). */
    public static void log(String message, boolean withTrace) {
        if (withTrace) Log.d("Playback", message, new Throwable("trace"));
        else Log.d("Playback", message);
    }
}
