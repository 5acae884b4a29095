/*
 * Sign-in request body pairing a phone number and password with the device's info; all three
 * fields take part in equals, hashCode and toString.
 */
package com.dallevio.mellatix.data;



import kotlin.jvm.internal.Intrinsics;

public final class SignInRequest {
    public static final int $stable = 0;
    private final String phoneNumber;
    private final String password;
    private final DeviceInfo deviceInfo;

    /**
     * All three arguments pass through Intrinsics.checkNotNullParameter before being stored, and
     * hashCode and equals rely on them being set.
     */
    public SignInRequest(String phoneNumber, String password, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignInRequest)) {
            return false;
        }
        SignInRequest signInRequest = (SignInRequest) obj;
        // Compares fields in declaration order and stops at the first mismatch; deviceInfo is
        // compared with its own equals.
        return Intrinsics.areEqual(this.phoneNumber, signInRequest.phoneNumber) && Intrinsics.areEqual(this.password, signInRequest.password) && Intrinsics.areEqual(this.deviceInfo, signInRequest.deviceInfo);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes with multiplier 31 in field order: (phoneNumber*31 + password)*31 +
        // deviceInfo, in int arithmetic that wraps on overflow. The order matters, so swapping
        // phone number and password gives a different hash.
        return this.deviceInfo.hashCode() + (this.phoneNumber.hashCode() * 31 + this.password.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        String phoneNumber = this.phoneNumber;
        String password = this.password;
        DeviceInfo deviceInfo = this.deviceInfo;
        // Appends the fields in declaration order, each value as it is, ending with deviceInfo's
        // own toString.
        StringBuilder builder = new StringBuilder("SignInRequest(phoneNumber=").append(phoneNumber).append(", password=").append(password).append(", deviceInfo=");
        builder.append(deviceInfo);
        builder.append(")");
        return builder.toString();
    }
}
