/*
 * Participant event holding the new and the previous attribute maps, both kept by reference
 * exactly as passed in.
 */
package room.events;

import app.rpc.Participant;
import runtime.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Participant attributes was updated
 *
 * @param attributes attributes of participant
 * @param oldAttributes old attributes of participant
 */
public final class ParticipantAttributesEvent extends ParticipantEventBase {
    public final Map<String, String> attributes;
    public final Map<String, String> oldAttributes;
	public ParticipantAttributesEvent(Participant participant, LinkedHashMap<String, String> attributes, Map<String, String> oldAttributes) {
		super(participant);
        Intrinsics.checkNotNullParameter("participant", participant);
        // Only oldAttributes is null-checked; attributes is stored without a check, so the new map
        // may be null.
        Intrinsics.checkNotNullParameter("oldAttributes", oldAttributes);
        this.attributes = attributes;
        this.oldAttributes = oldAttributes;
	}
}
