/*
 * Participant event for a LocalParticipant plus an int kind; the participant is stored both in the
 * base class and in participant4, and getParticipant returns participant4 for every kind.
 */
package room.events;

import app.rpc.LocalParticipant;
import app.rpc.Participant;
import track.PublicationInfo;
import runtime.Intrinsics;

public final class ParticipantKindEvent extends ParticipantEventBase {
    public final LocalParticipant participant4;
    public final int kind;
	public ParticipantKindEvent(LocalParticipant participant, PublicationInfo publication, int kind) {
		super(participant);
        this.kind = kind;
		// Every branch runs the same participant and publication checks and sets participant4, so
		// kind values such as 1, 2 or 7 all give the same fields apart from kind itself.
		switch (kind) {
			case 1:
                Intrinsics.checkNotNullParameter("participant", participant);
                Intrinsics.checkNotNullParameter("publication", publication);
                this.participant4 = participant;
                break;
			case 2:
                Intrinsics.checkNotNullParameter("participant", participant);
                Intrinsics.checkNotNullParameter("publication", publication);
                this.participant4 = participant;
                break;
			default:
                Intrinsics.checkNotNullParameter("participant", participant);
                Intrinsics.checkNotNullParameter("publication", publication);
                this.participant4 = participant;
                break;
		}
	}

	@Override
	public Participant getParticipant(){
		switch(this.kind){
			default:
				return participant4;
		}
	}
}
