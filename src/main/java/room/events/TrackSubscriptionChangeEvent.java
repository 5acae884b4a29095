package room.events;

import app.rpc.Participant;
import app.rpc.RemoteParticipant;
import track.Publication;

/**
 * @param participant the [RemoteParticipant] of this event
 * @param publication the publication of this event
 * @param subscribed subscription flag of this event
 */
public final class TrackSubscriptionChangeEvent extends ParticipantEventBase {
    public final RemoteParticipant participant11;
    public final Publication publication;
	public TrackSubscriptionChangeEvent(RemoteParticipant participant, Publication publication, boolean subscribed) {
		// No argument is checked here. subscribed is not stored, and participant11 repeats the
		// base participant.
		super(participant);
		this.participant11 = participant;
        this.publication = publication;
	}

	@Override
	public Participant getParticipant(){
		return this.participant11;
	}
}
