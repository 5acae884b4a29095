package room.events;

import app.rpc.Participant;
import room.Room;
import track.TrackPublication;
import runtime.Intrinsics;

/**
 * @param publication the [TrackPublication] of this event
 * @param participant the [Participant] the publication belongs to
 */
public final class TrackPublicationEvent extends RoomEventBase {
    public final TrackPublication publication;
    public final Participant participant;
    public TrackPublicationEvent(Room room, TrackPublication publication, Participant participant) {
        super();
        // Room is neither checked nor stored. Publication and participant must be non-null and are
        // kept as given.
        Intrinsics.checkNotNullParameter("publication", publication);
        Intrinsics.checkNotNullParameter("participant", participant);
        this.publication = publication;
        this.participant = participant;
    }
}
