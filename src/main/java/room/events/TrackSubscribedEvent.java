package room.events;

import app.rpc.RemoteParticipant;
import room.Room;
import track.Publication;
import track.Track;
import runtime.Intrinsics;

/**
 * @param track the Track of this event
 * @param participant the [RemoteParticipant] of this event
 * @param publication the publication associated with the Track
 */
public final class TrackSubscribedEvent extends RoomEventBase {
    public final Track track;
    public TrackSubscribedEvent(Room room, RemoteParticipant participant, Track track, Publication publication) {
        super();
        // Only participant is checked, and only track is kept. Room, participant and publication
        // are dropped after construction.
        Intrinsics.checkNotNullParameter("participant", participant);
        this.track = track;
    }
}
