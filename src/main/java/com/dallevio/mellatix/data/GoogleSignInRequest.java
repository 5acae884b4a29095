/*
 * Carries an ID token and a DeviceInfo for a Google sign-in call. Equality, hashing and printing
 * use both fields, in the order token then device.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInRequest {
    public static final int $stable = 0;

    private final String idToken;

    private final DeviceInfo deviceInfo;

    /**
     * Only deviceInfo is passed to Intrinsics.checkNotNullParameter; idToken is stored exactly as
     * given.
     */
    public GoogleSignInRequest(String idToken, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.idToken = idToken;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoogleSignInRequest)) {
            return false;
        }
        GoogleSignInRequest googleSignInRequest = (GoogleSignInRequest) obj;
        if (!Intrinsics.areEqual(this.idToken, googleSignInRequest.idToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceInfo, googleSignInRequest.deviceInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes idToken.hashCode() * 31 + deviceInfo.hashCode(), in the same order that equals
        // compares the fields.
        return this.deviceInfo.hashCode() + (this.idToken.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The full token text is part of the printed form.
        return "GoogleSignInRequest(idToken=" + this.idToken + ", deviceInfo=" + this.deviceInfo + ")";
    }
}
