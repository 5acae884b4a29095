package room.events;

import app.rpc.Participant;
import app.rpc.ParticipantState;
import room.Room;
import runtime.Intrinsics;

/**
 * @param participant stores instance of the [Participant] associated to this event
 * @param newState the [ParticipantState] the [participant] has changed to
 * @param oldState the [ParticipantState] the [participant] is changing from
 */
public final class ParticipantStateEvent extends RoomEventBase {
    public final Participant participant;

    public ParticipantStateEvent(Room room,  Participant participant, ParticipantState newState, ParticipantState oldState) {
        super();
        // Each argument is checked non-null in order before anything is stored. Of the four, only
        // participant is kept in a field.
        Intrinsics.checkNotNullParameter("room", room);
        Intrinsics.checkNotNullParameter("participant", participant);
        Intrinsics.checkNotNullParameter("newState", newState);
        Intrinsics.checkNotNullParameter("oldState", oldState);
        this.participant = participant;
    }
}
