package room.events;

import app.rpc.Participant;
import app.rpc.ParticipantState;
import runtime.Intrinsics;

/**
 * @param participant [Participant] who changed state
 * @param oldState [ParticipantState] the [participant] is changing from
 * @param newState [ParticipantState] the [participant] has changed to
 */
public final class ParticipantStateChangeEvent extends ParticipantEventBase {
    public final Participant participant6;
    public final ParticipantState newState;
    public final ParticipantState oldState;
	/**
	 * Parameter order is newState before oldState, the reverse of the javadoc's listing.
	 */
	public ParticipantStateChangeEvent(Participant participant, ParticipantState newState, ParticipantState oldState) {
		super(participant);
        // All three arguments must be non-null. participant6 repeats the base participant so
        // getParticipant can return it.
        Intrinsics.checkNotNullParameter("participant", participant);
        Intrinsics.checkNotNullParameter("newState", newState);
        Intrinsics.checkNotNullParameter("oldState", oldState);
        this.participant6 = participant;
        this.newState = newState;
        this.oldState = oldState;

	}

	@Override
	public Participant getParticipant(){
		return participant6;
	}
}
