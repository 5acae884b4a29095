/*
 * Participant event that keeps the RemoteParticipant in participant9 and returns it from
 * getParticipant; the track, publication and kind arguments are not stored.
 */
package room.events;

import app.rpc.Participant;
import app.rpc.RemoteParticipant;
import track.Publication;
import track.Track;
import runtime.Intrinsics;

/**
 * @param participant the [RemoteParticipant] of this event
 */
public final class ParticipantSubscriptionEvent extends ParticipantEventBase {
    public final RemoteParticipant participant9;
    public ParticipantSubscriptionEvent(RemoteParticipant participant, Track track, Publication publication, int kind) {
		super(participant);
		// Both branches null-check the participant and assign participant9, so kind 1 and any
		// other kind give identical objects.
		switch(kind) {
			case 1:
                Intrinsics.checkNotNullParameter("participant", participant);
                this.participant9 = participant;
				break;
			default:
                Intrinsics.checkNotNullParameter("participant", participant);
                this.participant9 = participant;
				break;
		}
	}

	@Override
	public Participant getParticipant(){
		return participant9;
	}
}
