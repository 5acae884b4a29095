/*
 * Carries a session id and a refresh token as a pair, with equality, hashing and text output over
 * both strings.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRequest {
    public static final int $stable = 0;

    private final String sessionId;
    private final String refreshToken;

    public RefreshRequest(String sessionId, String refreshToken) {
        this.sessionId = sessionId;
        this.refreshToken = refreshToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshRequest)) {
            return false;
        }
        RefreshRequest refreshRequest = (RefreshRequest) obj;
        if (!Intrinsics.areEqual(this.sessionId, refreshRequest.sessionId)) {
            return false;
        }
        return Intrinsics.areEqual(this.refreshToken, refreshRequest.refreshToken);
    }

    public final int hashCode() {
        // The hash is sessionId.hashCode()*31 + refreshToken.hashCode(); sessionId "a" (97) with
        // token "b" (98) gives 97*31+98 = 3105.
        return this.refreshToken.hashCode() + (this.sessionId.hashCode() * 31);
    }

    public final String toString() {
        return "RefreshRequest(sessionId=" + this.sessionId + ", refreshToken=" + this.refreshToken + ")";
    }
}
