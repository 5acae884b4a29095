/*
 * Participant event built from a participant and an identity string; the base class stores the
 * participant, which is then null-checked.
 */
package room.events;

import app.rpc.Participant;
import runtime.Intrinsics;

/**
 * Participant identity was updated
 */
public final class ParticipantIdentityEvent extends ParticipantEventBase {
	public ParticipantIdentityEvent(Participant participant, String identity) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant", participant);
	}
}
