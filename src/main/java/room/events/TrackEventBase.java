package room.events;

import channels.ChannelFactory;
import track.Track;

/**
 * Base class for events that concern a track.
 */
public abstract class TrackEventBase extends ChannelFactory {
	public final Track track;

    /**
     * Track is stored unchecked here. The subclasses shown check it after this constructor runs.
     */
    public TrackEventBase(Track track) {
        this.track = track;
    }
}
