/*
 * Carries the result that AuthService returns for sign-in and token refresh: access and refresh
 * tokens, a session id and the signed-in User, all exposed read-only.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class AuthResponse {
    private String accessToken;
    private String refreshToken;
    private String sessionId;
    private User user;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final User getUser() {
        return this.user;
    }

    public String toString() {
        String accessToken = this.accessToken;
        String refreshToken = this.refreshToken;
        String sessionId = this.sessionId;
        User user = this.user;
        return "AuthResponse(accessToken=" + accessToken + ", refreshToken=" + refreshToken + ", sessionId=" + sessionId + ", user=" + user + ")";
    }

    public int hashCode() {
        // All four fields are called directly, so this requires every one to be non-null, unlike
        // AuthStart, which hashes null fields as 0.
        return (((((this.accessToken.hashCode() * 31) + this.refreshToken.hashCode()) * 31) + this.sessionId.hashCode()) * 31) + this.user.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthResponse)) {
            return false;
        }
        AuthResponse authResponse = (AuthResponse) other;
        // Equality is by value over all four fields, so two responses for the same user are
        // unequal once either token differs.
        return Intrinsics.areEqual(this.accessToken, authResponse.accessToken) && Intrinsics.areEqual(this.refreshToken, authResponse.refreshToken) && Intrinsics.areEqual(this.sessionId, authResponse.sessionId) && Intrinsics.areEqual(this.user, authResponse.user);
    }
}
