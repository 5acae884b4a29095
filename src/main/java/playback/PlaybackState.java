package playback;

/**
 * What the media player is doing: the item (id, title, whether it is a video), whether it plays
 * or is still preparing, and its position and length in milliseconds. No item: mediaId null.
 */
public record PlaybackState(String mediaId, String title, boolean video, boolean playing, boolean preparing, int position, int duration) {
}
