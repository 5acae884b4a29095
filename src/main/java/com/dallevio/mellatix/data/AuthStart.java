/*
 * Holds the outcome of an auth step that can either finish sign-in, through auth, or require
 * verification, through verification. Either field may be null.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class AuthStart {
    private AuthResponse auth;
    private PendingVerification verification;

    public final AuthResponse getAuth() {
        return this.auth;
    }

    public final PendingVerification getVerification() {
        return this.verification;
    }

    public String toString() {
        return "AuthStart(auth=" + this.auth + ", verification=" + this.verification + ")";
    }

    /**
     * Null fields hash as 0. Example: with both fields null the result is 0, and with only
     * verification set the result is verification's hash alone, because 0 * 31 adds nothing.
     */
    public int hashCode() {
        AuthResponse authResponse = this.auth;
        int hashCode = (authResponse == null ? 0 : authResponse.hashCode()) * 31;
        PendingVerification pendingVerification = this.verification;
        return hashCode + (pendingVerification != null ? pendingVerification.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthStart)) {
            return false;
        }
        AuthStart authStart = (AuthStart) other;
        return Intrinsics.areEqual(this.auth, authStart.auth) && Intrinsics.areEqual(this.verification, authStart.verification);
    }
}
