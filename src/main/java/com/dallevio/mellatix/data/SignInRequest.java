package com.dallevio.mellatix.data;

import a.c_2;

import app.cache.ui.a_2;

import xf.o_2;

public final class SignInRequest {
    public static final int $stable = 0;
    private final String phoneNumber;
    private final String password;
    private final DeviceInfo deviceInfo;

    /**
     * All three arguments pass through o_2.Q before being stored, and hashCode and equals rely on
     * them being set.
     */
    public SignInRequest(String phoneNumber, String password, DeviceInfo deviceInfo) {
        o_2.Q("phoneNumber", phoneNumber);
        o_2.Q("password", password);
        o_2.Q("deviceInfo", deviceInfo);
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
        return o_2.J(this.phoneNumber, signInRequest.phoneNumber) && o_2.J(this.password, signInRequest.password) && o_2.J(this.deviceInfo, signInRequest.deviceInfo);
    }

    @Override
    public final int hashCode() {
        // Folds phoneNumber, then password, then deviceInfo with multiplier 31. These are the same
        // fields equals compares, so equal requests hash alike.
        return this.deviceInfo.hashCode() + c_2.c(this.password, this.phoneNumber.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        String phoneNumber = this.phoneNumber;
        String password = this.password;
        DeviceInfo deviceInfo = this.deviceInfo;
        StringBuilder builder = a_2.r("SignInRequest(phoneNumber=", phoneNumber, ", password=", password, ", deviceInfo=");
        builder.append(deviceInfo);
        builder.append(")");
        return builder.toString();
    }
}
