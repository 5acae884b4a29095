/*
 * Bundles a caller-supplied device id and name with a platform name and app version that the
 * constructor sets to constants, with value equality over all four.
 */
package com.dallevio.mellatix.data;



import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public static final int $stable = 0;
    private final String appVersion;
    private final String deviceId;
    private final String deviceName;
    private final String platform;

    public DeviceInfo(String deviceId, String deviceName) {
        // Only deviceName goes through Intrinsics.checkNotNullParameter. deviceId is stored as
        // given, yet hashCode dereferences it, so it must be non-null before hashing.
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        // platform and appVersion are constants, so two instances can differ only in deviceId or
        // deviceName.
        this.platform = "Android";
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
        // Compares deviceId, deviceName, platform and appVersion in turn with the null-safe
        // Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.deviceId, deviceInfo.deviceId) || !Intrinsics.areEqual(this.deviceName, deviceInfo.deviceName) || !Intrinsics.areEqual(this.platform, deviceInfo.platform) || !Intrinsics.areEqual(this.appVersion, deviceInfo.appVersion)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds deviceId, deviceName and platform with the 31 multiplier, then adds appVersion's
        // hash without a final multiply.
        return this.appVersion.hashCode() + ((this.deviceId.hashCode() * 31 + this.deviceName.hashCode()) * 31 + this.platform.hashCode()) * 31;
    }

    public final String toString() {
        String deviceId = this.deviceId;
        String deviceName = this.deviceName;
        String platform = this.platform;
        String appVersion = this.appVersion;
        StringBuilder builder = new StringBuilder("DeviceInfo(deviceId=").append(deviceId).append(", deviceName=").append(deviceName).append(", platform=");
        builder.append(platform);
        builder.append(", appVersion=");
        builder.append(appVersion);
        builder.append(")");
        return builder.toString();
    }
}
