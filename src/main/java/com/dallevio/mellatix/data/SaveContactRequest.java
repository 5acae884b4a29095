/*
 * Pairs a required user id with an optional name, and equality, hashing and text output use both.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class SaveContactRequest {
    public static final int $stable = 0;

    private final String userId;
    private final String name;

    /**
     * Only userId goes through Intrinsics.checkNotNullParameter. name is handled as nullable by
     * hashCode.
     */
    public SaveContactRequest(String userId, String name) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.userId = userId;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveContactRequest)) {
            return false;
        }
        SaveContactRequest saveContactRequest = (SaveContactRequest) obj;
        if (!Intrinsics.areEqual(this.userId, saveContactRequest.userId)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so two requests with the same userId and
        // no name compare equal.
        return Intrinsics.areEqual(this.name, saveContactRequest.name);
    }

    public final int hashCode() {
        int hashCode = this.userId.hashCode() * 31;
        String name = this.name;
        // A null name adds 0. So userId "a" with no name hashes to 97*31 = 3007, and a non-null
        // name adds its String hash to that.
        return hashCode + (name == null ? 0 : name.hashCode());
    }

    public final String toString() {
        return "SaveContactRequest(userId=" + this.userId + ", name=" + this.name + ")";
    }
}
