/*
 * Request body listing user ids to add. Equality and hash code follow the list contents, so two
 * requests with equal id lists are equal.
 */
package com.dallevio.mellatix.data;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AddMembersRequest {
    public static final int $stable = 8;
    private final List<String> userIds;

    /**
     * The list is stored as given and not copied, so later changes by the caller show in this
     * request and in its hash code.
     */
    public AddMembersRequest(ArrayList<String> list) {
        this.userIds = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddMembersRequest)) {
            return false;
        }
        AddMembersRequest other = (AddMembersRequest) obj;
        if (!Intrinsics.areEqual(this.userIds, other.userIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.userIds.hashCode();
    }

    @Override
    public final String toString() {
        String result = "AddMembersRequest(userIds=" + this.userIds + ")";
        return result;
    }
}
