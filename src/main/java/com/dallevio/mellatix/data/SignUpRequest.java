package com.dallevio.mellatix.data;

import a.c_2;

import app.cache.ui.a_2;

import xf.o_2;

public final class SignUpRequest {
    public static final int $stable = 0;
    private final String fullName;
    private final String phoneNumber;
    private final String password;
    private final DeviceInfo deviceInfo;

    /**
     * All four arguments pass through o_2.Q first. hashCode calls hashCode on fullName and
     * deviceInfo directly.
     */
    public SignUpRequest(String fullName, String phoneNumber, String password, DeviceInfo deviceInfo) {
        o_2.Q("fullName", fullName);
        o_2.Q("phoneNumber", phoneNumber);
        o_2.Q("password", password);
        o_2.Q("deviceInfo", deviceInfo);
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
        return o_2.J(this.fullName, signUpRequest.fullName) && o_2.J(this.phoneNumber, signUpRequest.phoneNumber) && o_2.J(this.password, signUpRequest.password) && o_2.J(this.deviceInfo, signUpRequest.deviceInfo);
    }

    @Override
    public final int hashCode() {
        // Fold order is fullName, phoneNumber, password, deviceInfo, each step multiplying by 31.
        // It matches the fields equals compares.
        return this.deviceInfo.hashCode() + c_2.c(this.password, c_2.c(this.phoneNumber, this.fullName.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String fullName = this.fullName;
        String phoneNumber = this.phoneNumber;
        String password = this.password;
        DeviceInfo deviceInfo = this.deviceInfo;
        StringBuilder builder = a_2.r("SignUpRequest(fullName=", fullName, ", phoneNumber=", phoneNumber, ", password=");
        builder.append(password);
        builder.append(", deviceInfo=");
        builder.append(deviceInfo);
        builder.append(")");
        return builder.toString();
    }
}
