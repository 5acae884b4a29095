package room.events;

import app.rpc.Participant;
import channels.ChannelFactory;

/**
 * Base class for events that concern a participant.
 */
public abstract class ParticipantEventBase extends ChannelFactory {
	public final Participant participant;

	public ParticipantEventBase(Participant participant) {
		this.participant = participant;
	}

	/**
	 * Several subclasses override this to return a copy of participant held in a narrower type.
	 */
	public Participant getParticipant() {
		return participant;
	}
}
