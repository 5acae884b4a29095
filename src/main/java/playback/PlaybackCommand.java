package playback;

/** One request to the player (a tap, a notification button, the media session), numbered for the log. */
public final class PlaybackCommand {
    private final long commandId;
    private final long tapId;
    private final String origin;

    public PlaybackCommand(long commandId, long tapId, String origin) {
        this.commandId = commandId;
        this.tapId = tapId;
        this.origin = origin;
    }

    public long getCommandId() {
        return commandId;
    }

    public long getTapId() {
        return tapId;
    }

    public String getOrigin() {
        return origin;
    }
}
