/*
 * Holds, in a state flow, a map from user id to a Seen value pairing the last-seen time with the
 * online flag. Callers observe the map through getState. Each update copies the current map, edits
 * the copy and publishes it as the new value, so a map already handed to a collector is never
 * changed in place.
 */
package com.dallevio.mellatix.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.collections.MapsKt;

public final class PresenceStore {
    
    private final MutableStateFlow _state = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());

    private final StateFlow state = _state;

    /**
     * Clears all tracked online states.
     */
    public final void reset() {
        _state.setValue(MapsKt.emptyMap());
    }

    public final StateFlow getState() {
        return this.state;
    }

    /**
     * Merges fresh user snapshots in.
     * Keeps a prior last-seen when a snapshot omits it, so a stale list never erases a time.
     */
    public final void updateUsers(List<User> users) {
        // An empty batch returns before touching the flow, so no new value is published.
        if (users.isEmpty()) {
            return;
        }
        MutableStateFlow stateFlow = this._state;
        // The LinkedHashMap copy keeps insertion order: ids already present stay in their place
        // and new ids are appended.
        LinkedHashMap exists = new LinkedHashMap((Map) stateFlow.getValue());
        for (User user : users) {
            String id = user.getId();
            boolean online = user.isOnline();
            String lastSeen = user.getLastSeenAt();
            if (lastSeen == null) {
                Seen prior = (Seen) exists.get(user.getId());
                lastSeen = prior != null ? prior.getLastSeenAt() : null;
            }
            // The online flag is always replaced. If the same id appears twice in the list, the
            // later entry wins, though it can still inherit the time the earlier one just wrote.
            exists.put(id, new Seen(lastSeen, online));
        }
        stateFlow.setValue(exists);
    }

    /**
     * Records the online state and last-seen time of one user.
     */
    public final void updateUser(String userId, String lastSeen, boolean isOnline) {
        MutableStateFlow stateFlow = this._state;
        LinkedHashMap exists = new LinkedHashMap((Map) stateFlow.getValue());
        String last = lastSeen;
        // A null time keeps the stored one while the flag still changes. Example: a stored entry
        // with time t1 and online true, updated with null and false, becomes time t1 and offline.
        if (last == null) {
            Seen prior = (Seen) exists.get(userId);
            last = prior != null ? prior.getLastSeenAt() : null;
        }
        exists.put(userId, new Seen(last, isOnline));
        stateFlow.setValue(exists);
    }
}
