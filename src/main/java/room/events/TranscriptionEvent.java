/*
 * Participant event with two constructors told apart by kind: 1 for the list form, 0 for the
 * RemoteParticipant form; only the latter null-checks the participant.
 */
package room.events;

import app.rpc.Participant;
import app.rpc.RemoteParticipant;
import transcription.TranscriptionOptions;
import runtime.Intrinsics;

import java.util.List;

/**
 * @param transcriptions list of transcriptions
 */
public final class TranscriptionEvent extends ParticipantEventBase {
    public final Participant participant10;
    public final int kind;

	public TranscriptionEvent(Participant participant, List transcriptions) {
		super(participant);
        this.kind = 1;
        Intrinsics.checkNotNullParameter("transcriptions", transcriptions);
        this.participant10 = participant;
	}

	public TranscriptionEvent(RemoteParticipant participant, TranscriptionOptions stream, String sid) {
		super(participant);
        this.kind = 0;
        Intrinsics.checkNotNullParameter("participant", participant);
        Intrinsics.checkNotNullParameter("sid", sid);
        this.participant10 = participant;
	}


	@Override
	public Participant getParticipant(){
		// For kind 0 the cast always succeeds, since that constructor only accepts a
		// RemoteParticipant and participant10 is final; either branch returns the same reference.
		switch (this.kind) {
			case 0:
				return (RemoteParticipant) participant10;
			default :
				return participant10;
		}
	}
}
