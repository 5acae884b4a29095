/*
 * Sign-up request body with full name, phone number, password and device info; every field is
 * required and takes part in equals, hashCode and toString.
 */
package com.dallevio.mellatix.data;



import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequest {
    public static final int $stable = 0;
    private final String fullName;
    private final String phoneNumber;
    private final String password;
    private final DeviceInfo deviceInfo;

    /**
     * All four arguments pass through Intrinsics.checkNotNullParameter first. hashCode calls
     * hashCode on fullName and deviceInfo directly.
     */
    public SignUpRequest(String fullName, String phoneNumber, String password, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignUpRequest)) {
            return false;
        }
        SignUpRequest signUpRequest = (SignUpRequest) obj;
        // Compares the four fields in declaration order and stops at the first mismatch;
        // deviceInfo is compared with its own equals.
        return Intrinsics.areEqual(this.fullName, signUpRequest.fullName) && Intrinsics.areEqual(this.phoneNumber, signUpRequest.phoneNumber) && Intrinsics.areEqual(this.password, signUpRequest.password) && Intrinsics.areEqual(this.deviceInfo, signUpRequest.deviceInfo);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes with multiplier 31 in field order: ((fullName*31 + phoneNumber)*31 +
        // password)*31 + deviceInfo, in int arithmetic that wraps on overflow. Because every field
        // is non-null after construction, no null branches are needed.
        return this.deviceInfo.hashCode() + ((this.fullName.hashCode() * 31 + this.phoneNumber.hashCode()) * 31 + this.password.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        String fullName = this.fullName;
        String phoneNumber = this.phoneNumber;
        String password = this.password;
        DeviceInfo deviceInfo = this.deviceInfo;
        // Builds the text in declaration order, each value appended as it is, ending with
        // deviceInfo's own toString.
        StringBuilder builder = new StringBuilder("SignUpRequest(fullName=").append(fullName).append(", phoneNumber=").append(phoneNumber).append(", password=");
        builder.append(password);
        builder.append(", deviceInfo=");
        builder.append(deviceInfo);
        builder.append(")");
        return builder.toString();
    }
}
