/*
 * Describes a device waiting to be linked, by its name and platform. Only the device name has a
 * getter, but equality, hash and the text form include both strings.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class LinkWaiting {
    public static final int $stable = 0;

    private String deviceName;

    private String platform;

    public final String getDeviceName() {
        return this.deviceName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkWaiting)) {
            return false;
        }
        LinkWaiting linkWaiting = (LinkWaiting) obj;
        if (!Intrinsics.areEqual(this.deviceName, linkWaiting.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platform, linkWaiting.platform)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes deviceName.hashCode() * 31 + platform.hashCode(). The equals method checks the
        // two fields in that same order.
        return this.platform.hashCode() + (this.deviceName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String deviceName = this.deviceName;
        String platform = this.platform;
        return "LinkWaiting(deviceName=" + deviceName + ", platform=" + platform + ")";
    }
}
