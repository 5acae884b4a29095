/*
 * Participant event whose only stored state is the participant held by the base class.
 */
package room.events;

import app.rpc.Participant;
import track.TrackPublication;
import runtime.Intrinsics;

/**
 * @param publication the [TrackPublication] of this event
 */
public final class ParticipantPublicationEvent extends ParticipantEventBase {
    public ParticipantPublicationEvent(Participant participant, TrackPublication publication, int kind) {
		super(participant);
		// Both branches null-check participant and publication, so kind 1 and kind 3, for example,
		// behave alike.
		switch(kind) {
			case 1:
                Intrinsics.checkNotNullParameter("participant", participant);
                Intrinsics.checkNotNullParameter("publication", publication);
				break;
			default:
                Intrinsics.checkNotNullParameter("participant", participant);
                Intrinsics.checkNotNullParameter("publication", publication);
				break;
		}
    }

	/**
	 * Runs no null checks, so a null participant is stored as given.
	 */
	public ParticipantPublicationEvent(Participant participant) {
		super(participant);

	}

}
