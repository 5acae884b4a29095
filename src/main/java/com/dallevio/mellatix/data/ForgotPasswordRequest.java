/*
 * Carries a phone number and a DeviceInfo for a forgotten-password request. Both are passed with
 * their names to Intrinsics.checkNotNullParameter and then kept in final fields. Equality, hashing
 * and printing use exactly these two values.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordRequest {
    public static final int $stable = 0;

    private final String phoneNumber;

    private final DeviceInfo deviceInfo;

    public ForgotPasswordRequest(String phoneNumber, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.phoneNumber = phoneNumber;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Compares phoneNumber first, then deviceInfo, each through Intrinsics.areEqual. The first
     * mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForgotPasswordRequest)) {
            return false;
        }
        ForgotPasswordRequest forgotPasswordRequest = (ForgotPasswordRequest) obj;
        if (!Intrinsics.areEqual(this.phoneNumber, forgotPasswordRequest.phoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceInfo, forgotPasswordRequest.deviceInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes phoneNumber.hashCode() * 31 + deviceInfo.hashCode(), the same field order that
        // equals checks.
        return this.deviceInfo.hashCode() + (this.phoneNumber.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The phone number appears in full in the printed form.
        return "ForgotPasswordRequest(phoneNumber=" + this.phoneNumber + ", deviceInfo=" + this.deviceInfo + ")";
    }
}
