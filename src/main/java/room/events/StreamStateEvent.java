/*
 * Participant event tying a TrackPublication to a StreamState; getParticipant returns
 * participant8, which holds the reference also given to the base class.
 */
package room.events;

import app.rpc.Participant;
import track.StreamState;
import track.TrackPublication;
import runtime.Intrinsics;

/**
 * @param publication the [TrackPublication] of this event
 * @param streamState see [StreamState]
 */
public final class StreamStateEvent extends ParticipantEventBase {
    public final Participant participant8;
    public final TrackPublication publication;
    public final StreamState streamState;
	public StreamStateEvent(Participant participant, TrackPublication publication, StreamState streamState) {
		super(participant);
        // Only streamState is null-checked; participant and publication are stored as given, so
        // either may be null.
        Intrinsics.checkNotNullParameter("streamState", streamState);
        this.participant8 = participant;
        this.publication = publication;
        this.streamState = streamState;

	}
	@Override
	public Participant getParticipant() {
        return participant8;
    }
}
