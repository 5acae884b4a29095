/*
 * Request body naming the one user to open a direct conversation with; userId is the only field,
 * so it alone decides equality and hash.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class StartDirectRequest {
    public static final int $stable = 0;
    private final String userId;

    /**
     * userId passes through Intrinsics.checkNotNullParameter when constructed. hashCode can then
     * call userId.hashCode() without a null branch.
     */
    public StartDirectRequest(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartDirectRequest)) {
            return false;
        }
        StartDirectRequest startDirectRequest = (StartDirectRequest) obj;
        // areEqual is null-aware, though userId can't be null once the constructor has run.
        return Intrinsics.areEqual(this.userId, startDirectRequest.userId);
    }

    @Override
    public final int hashCode() {
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        // The id appears as it is inside the parentheses.
        return "StartDirectRequest(userId=" + this.userId + ")";
    }
}
