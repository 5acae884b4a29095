/*
 * Track event pairing a Track with a StreamFlag; the track is null-checked after the base class
 * stores it, while the flag is not checked.
 */
package room.events;

import track.StreamFlag;
import track.Track;
import runtime.Intrinsics;

/**
 * @param streamFlag see [StreamFlag]
 */
public final class TrackStreamEvent extends TrackEventBase {
	public final StreamFlag streamFlag;
    public TrackStreamEvent(Track track, StreamFlag streamFlag) {
        super(track);
        Intrinsics.checkNotNullParameter("track", track);
		this.streamFlag = streamFlag;
    }
}
