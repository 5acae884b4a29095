/*
 * Participant event holding a RemoteParticipant and a Publication; getParticipant returns
 * participant12, the same reference the base class keeps.
 */
package room.events;

import app.rpc.Participant;
import app.rpc.RemoteParticipant;
import track.Publication;
import runtime.Intrinsics;

/**
 * @param publication the publication of this event
 */
public final class ParticipantTrackEvent extends ParticipantEventBase {
    public final RemoteParticipant participant12;
    public final Publication publication;
	public ParticipantTrackEvent(RemoteParticipant participant, Publication publication) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant", participant);
        this.participant12 = participant;
        // The publication gets no null check, unlike the participant, so this field may be null.
        this.publication = publication;
	}

	@Override
	public Participant getParticipant() {
		return participant12;
	}
}
