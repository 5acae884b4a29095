/*
 * Participant event built from a participant and a metadata string; only the participant, kept by
 * the base class, is null-checked.
 */
package room.events;

import app.rpc.Participant;
import runtime.Intrinsics;

/**
 * Participant metadata was updated
 */
public final class ParticipantMetadataEvent extends ParticipantEventBase {
    public ParticipantMetadataEvent(Participant participant, String metadata) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant", participant);
	}
}
