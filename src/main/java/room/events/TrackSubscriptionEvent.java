package room.events;

import room.Room;
import app.rpc.RemoteParticipant;
import track.Publication;
import track.Track;
import track.TrackPublication;
import runtime.Intrinsics;

/**
 * @param track the Track of this event
 * @param publication the publication associated with the Track
 */
public final class TrackSubscriptionEvent extends RoomEventBase {
    public final Track track;
    public final TrackPublication publication;
    public TrackSubscriptionEvent(Room room, RemoteParticipant participant, Track track, Publication publication) {
        super();
        // Only participant is checked. Room and participant are not stored, and track and
        // publication are kept unchecked.
        Intrinsics.checkNotNullParameter("participant", participant);
        this.track = track;
        this.publication = publication;
    }
}
