package room.events;

import track.Track;
import runtime.Intrinsics;

/**
 * @param track the [Track] of this event
 */
public final class TrackMutedEvent extends TrackEventBase {
	public final boolean muted;
    public TrackMutedEvent(Track track, boolean muted) {
        super(track);
        // Track must be non-null. It is checked after super has stored it.
        Intrinsics.checkNotNullParameter("track", track);
		this.muted = muted;
    }
}
