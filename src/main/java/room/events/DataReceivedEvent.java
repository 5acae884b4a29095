package room.events;

import app.rpc.Participant;
import app.rpc.RemoteParticipant;
import app.signal.proto.EncryptionType;
import runtime.Intrinsics;

/**
 * Data received from another participant
 *
 * @param data is the byte data packet received
 * @param participant is the sender of the data
 */
public final class DataReceivedEvent extends ParticipantEventBase {
    /**
     * This holds the sender as a RemoteParticipant, and getParticipant returns this field rather
     * than the base one.
     */
    public final RemoteParticipant participant2;
    public DataReceivedEvent(RemoteParticipant participant, byte[] data, EncryptionType encryptionType) {
		super(participant);
        // Data and encryptionType must be non-null but are not kept.
        Intrinsics.checkNotNullParameter("data", data);
        Intrinsics.checkNotNullParameter("encryptionType", encryptionType);
        this.participant2 = participant;
    }

	@Override
	public Participant getParticipant() {
		return participant2;
	}
}
