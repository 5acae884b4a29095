package room.events;

import app.rpc.Participant;
import room.Room;
import track.TrackPublication;
import runtime.Intrinsics;

/**
 * @param publication the [TrackPublication] of this event
 * @param participant the [Participant] the publication belongs to
 */
public final class PublicationEvent extends RoomEventBase {
	public final TrackPublication publication;
	public final Participant participant;

    /**
     * This has the same fields and checks as TrackPublicationEvent.
     */
    public PublicationEvent(Room room, TrackPublication publication, Participant participant) {
        super();
        // Room is neither checked nor stored. Publication and participant must be non-null.
        Intrinsics.checkNotNullParameter("publication", publication);
        Intrinsics.checkNotNullParameter("participant", participant);
		this.publication = publication;
		this.participant = participant;
    }

}
