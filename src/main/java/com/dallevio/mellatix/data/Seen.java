/*
 * Records an online flag and an optional last-seen string as a value type, with equality and
 * hashing over both.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class Seen {
    public static final int $stable = 0;

    private final boolean online;
    private final String lastSeenAt;

    /**
     * The constructor takes lastSeenAt first and online second, the reverse of the order equals,
     * hashCode and toString use.
     */
    public Seen(String lastSeenAt, boolean online) {
        this.online = online;
        this.lastSeenAt = lastSeenAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Seen)) {
            return false;
        }
        Seen seen = (Seen) obj;
        if (this.online != seen.online) {
            return false;
        }
        return Intrinsics.areEqual(this.lastSeenAt, seen.lastSeenAt);
    }

    public final String getLastSeenAt() {
        return this.lastSeenAt;
    }

    public final boolean getOnline() {
        return this.online;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. So an online entry with no
        // lastSeenAt hashes to 1231*31 = 38161, and an offline one to 1237*31 = 38347.
        int hashCode = Boolean.hashCode(this.online) * 31;
        String lastSeenAt = this.lastSeenAt;
        return hashCode + (lastSeenAt == null ? 0 : lastSeenAt.hashCode());
    }

    public final String toString() {
        return "Seen(online=" + this.online + ", lastSeenAt=" + this.lastSeenAt + ")";
    }
}
