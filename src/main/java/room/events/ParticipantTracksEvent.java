/*
 * Participant event holding the added and removed track lists for one participant; getParticipant
 * returns participant5, the same reference stored by the base class.
 */
package room.events;

import app.rpc.Participant;
import app.rpc.TrackList;
import runtime.Intrinsics;

/**
 * @param addedTracks a [TrackList] of added tracks
 * @param removedTracks a [TrackList] of removed tracks
 */
public final class ParticipantTracksEvent extends ParticipantEventBase {
    public final Participant participant5;
    public final TrackList addedTracks;
    public final TrackList removedTracks;
	public ParticipantTracksEvent(Participant participant, TrackList addedTracks, TrackList removedTracks) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant", participant);
        this.participant5 = participant;
        // Neither TrackList is null-checked, so either may be null; only the participant is
        // checked.
        this.addedTracks = addedTracks;
        this.removedTracks = removedTracks;
	}
	@Override
	public Participant getParticipant() {
		return participant5;
	}
}
