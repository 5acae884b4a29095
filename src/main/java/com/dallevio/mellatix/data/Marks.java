/*
 * Groups three sets of string ids, named pinned, archived and locked, with getters and value
 * equality. The constructor stores the sets it receives without copying them or calling
 * Intrinsics.checkNotNullParameter.
 */
package com.dallevio.mellatix.data;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class Marks {
    public static final int $stable = 8;
    private final Set<String> archived;
    private final Set<String> locked;
    private final Set<String> pinned;

    /**
     * The caller's sets are shared with this object. A later change to a passed set also changes
     * what the getters return and what hashCode computes.
     */
    public Marks(Set pinned, Set archived, Set locked) {
        this.pinned = pinned;
        this.archived = archived;
        this.locked = locked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Marks)) {
            return false;
        }
        Marks marks = (Marks) obj;
        if (!Intrinsics.areEqual(this.pinned, marks.pinned)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.archived, marks.archived)) {
            return false;
        }
        if (Intrinsics.areEqual(this.locked, marks.locked)) {
            return true;
        }
        return false;
    }

    public final Set<String> getArchived() {
        return this.archived;
    }

    public final Set<String> getLocked() {
        return this.locked;
    }

    public final Set<String> getPinned() {
        return this.pinned;
    }

    /**
     * Computes (pinned * 31 + archived) * 31 + locked from each Set's hash. A set's hash ignores
     * element order, so the same ids in any order give the same value.
     */
    @Override
    public final int hashCode() {
        return this.locked.hashCode() + ((this.archived.hashCode() + (this.pinned.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        Set<String> pinned = this.pinned;
        Set<String> archived = this.archived;
        Set<String> locked = this.locked;
        return "Marks(pinned=" + pinned + ", archived=" + archived + ", locked=" + locked + ")";
    }
}
