/*
 * Room event carrying one RemoteParticipant; the room argument is only null-checked, not stored.
 */
package room.events;

import app.rpc.RemoteParticipant;
import room.Room;
import runtime.Intrinsics;

/**
 * @param localParticipant the [RemoteParticipant] associated to this event
 */
public final class LocalParticipantEvent extends RoomEventBase {
    public final RemoteParticipant localParticipant;

    public LocalParticipantEvent(Room room, RemoteParticipant localParticipant) {
        super();
        Intrinsics.checkNotNullParameter("room", room);
        // localParticipant itself gets no null check, so this field may be null.
        this.localParticipant = localParticipant;
    }
}
