/*
 * Holds a device's id, name, sign-in time, last-seen time and a current-device flag, with getters
 * and value equality over all five.
 */
package com.dallevio.mellatix.data;




import kotlin.jvm.internal.Intrinsics;

public final class Device {
    public static final int $stable = 0;
    private String id;
    /**
     * The class never assigns these fields, so under the implicit constructor they start at false
     * and null.
     */
    private boolean isThisDevice;
    private String lastSeenAt;
    private String name;
    private String signedInAt;

    public final String getId() {
        return this.id;
    }

    public final String getLastSeenAt() {
        return this.lastSeenAt;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSignedInAt() {
        return this.signedInAt;
    }

    public final boolean isThisDevice() {
        return this.isThisDevice;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Device)) {
            return false;
        }
        Device device = (Device) other;
        // The flag is compared last, so two records that differ only in isThisDevice are unequal.
        if (!Intrinsics.areEqual(this.id, device.id) || !Intrinsics.areEqual(this.name, device.name) || !Intrinsics.areEqual(this.signedInAt, device.signedInAt) || !Intrinsics.areEqual(this.lastSeenAt, device.lastSeenAt) || this.isThisDevice != device.isThisDevice) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // All four strings are dereferenced, so hashCode needs them non-null. The flag adds
        // Boolean.hashCode: 1231 for true and 1237 for false.
        int signedInHash = ((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.signedInAt.hashCode()) * 31;
        return Boolean.hashCode(this.isThisDevice) + (signedInHash + this.lastSeenAt.hashCode()) * 31;
    }

    public final String toString() {
        String id = this.id;
        String name = this.name;
        String signedInAt = this.signedInAt;
        String lastSeenAt = this.lastSeenAt;
        boolean thisDevice = this.isThisDevice;
        StringBuilder builder = new StringBuilder("Device(id=").append(id).append(", name=").append(name).append(", signedInAt=");
        builder.append(signedInAt).append(", lastSeenAt=").append(lastSeenAt).append(", isThisDevice=");
        builder.append(thisDevice);
        builder.append(")");
        return builder.toString();
    }
}
