/*
 * Holds the single code sent to approve a link. The code is passed with its name to
 * Intrinsics.checkNotNullParameter, then stored, and equality and hashing depend on it alone.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class LinkApproveRequest {
    public static final int $stable = 0;

    private final String code;

    public LinkApproveRequest(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    /**
     * Any object that is not a LinkApproveRequest, null included, gives false before the codes are
     * compared through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkApproveRequest)) {
            return false;
        }
        LinkApproveRequest linkApproveRequest = (LinkApproveRequest) obj;
        if (Intrinsics.areEqual(this.code, linkApproveRequest.code)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return "LinkApproveRequest(code=" + this.code + ")";
    }
}
