/*
 * Participant event pairing a RemoteParticipant with a Publication; both are null-checked and kept
 * in fields, and getParticipant returns participant7, which holds the same reference as the base
 * field.
 */
package room.events;

import app.rpc.Participant;
import app.rpc.RemoteParticipant;
import track.Publication;
import runtime.Intrinsics;

/**
 * @param publication the publication of this event
 */
public final class ParticipantPublicationTrackEvent extends ParticipantEventBase {
    public final RemoteParticipant participant7;
    public final Publication publication;
    public ParticipantPublicationTrackEvent(RemoteParticipant participant, Publication publication) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant", participant);
        Intrinsics.checkNotNullParameter("publication", publication);
        this.participant7 = participant;
        this.publication = publication;
    }

	@Override
	public Participant getParticipant(){
		return participant7;
	}
}
