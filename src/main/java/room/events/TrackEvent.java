/*
 * Participant event for a LocalParticipant, a Track and a RemoteTrackPublication; getParticipant
 * returns participant3, the same reference kept by the base class.
 */
package room.events;

import app.rpc.LocalParticipant;
import app.rpc.Participant;
import track.RemoteTrackPublication;
import track.Track;
import runtime.Intrinsics;

/**
 * @param participant the [LocalParticipant] of this event
 * @param track the [Track] of this event
 */
public final class TrackEvent extends ParticipantEventBase {
    public final LocalParticipant participant3;
    public final Track track;
    public final RemoteTrackPublication publication;
    public TrackEvent(LocalParticipant participant, Track track, RemoteTrackPublication publication) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant",  participant);
        Intrinsics.checkNotNullParameter("track", track);
        this.participant3 = participant;
        this.track = track;
        // publication is not null-checked, unlike participant and track, so it may be null.
        this.publication = publication;
    }

	@Override
	public Participant getParticipant() {
		return participant3;
	}

}
