/*
 * Track event pairing a Track with a StreamState; both are null-checked after the base class has
 * stored the track.
 */
package room.events;

import track.StreamState;
import track.Track;
import runtime.Intrinsics;

/**
 * @param streamState see [StreamState]
 */
public final class TrackStreamStateEvent extends TrackEventBase {
	public final StreamState streamState;
    public TrackStreamStateEvent(Track track, StreamState streamState) {
        super(track);
        Intrinsics.checkNotNullParameter("track", track);
        Intrinsics.checkNotNullParameter("streamState", streamState);
		this.streamState = streamState;
    }
}
