/*
 * One-field request body carrying a push token. Equality and text form are based on the token, and
 * a null token hashes to 0.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class PushTokenRequest {
    
    private final String token;

    public PushTokenRequest(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PushTokenRequest)) {
            return false;
        }
        PushTokenRequest that = (PushTokenRequest) other;
        if (!Intrinsics.areEqual(this.token, that.token)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String token = this.token;
        return token == null ? 0 : token.hashCode();
    }

    public final String toString() {
        // The token appears in full in this text.
        String t = this.token;
        return "PushTokenRequest(token=" + t + ")";
    }
}
