package com.dallevio.mellatix.data;

import a.c_2;

import app.cache.ui.a_2;

import xf.o_2;

/**
 * platform and appVersion are fixed in the constructor, so two instances can differ only in
 * deviceId and deviceName.
 */
public final class DeviceInfo {
    public static final int $stable = 0;
    private final String appVersion;
    private final String deviceId;
    private final String deviceName;
    private final String platform;

    public DeviceInfo(String deviceId, String deviceName) {
        // Only deviceName goes through o_2.Q. deviceId is stored as given, yet hashCode
        // dereferences it, so it must be non-null before hashing.
        o_2.Q("deviceName", deviceName);
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.platform = "Android";
        // Keep this in step with the version line CrashLog writes.
        this.appVersion = "0.1.363";
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) other;
        if (!o_2.J(this.deviceId, deviceInfo.deviceId) || !o_2.J(this.deviceName, deviceInfo.deviceName) || !o_2.J(this.platform, deviceInfo.platform) || !o_2.J(this.appVersion, deviceInfo.appVersion)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.appVersion.hashCode() + c_2.c(this.platform, c_2.c(this.deviceName, this.deviceId.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        String deviceId = this.deviceId;
        String deviceName = this.deviceName;
        String platform = this.platform;
        String appVersion = this.appVersion;
        StringBuilder builder = a_2.r("DeviceInfo(deviceId=", deviceId, ", deviceName=", deviceName, ", platform=");
        builder.append(platform);
        builder.append(", appVersion=");
        builder.append(appVersion);
        builder.append(")");
        return builder.toString();
    }
}
