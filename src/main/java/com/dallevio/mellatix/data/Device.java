package com.dallevio.mellatix.data;

import com.google.crypto.tink.shaded.protobuf.a1_2;

import a.c_2;

import app.cache.ui.a_2;

import xf.o_2;

/**
 * The fields are private and not final, with getters and no setters.
 */
public final class Device {
    public static final int $stable = 0;
    private String id;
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
        // All five fields are compared, so two entries with the same id but a different lastSeenAt
        // are not equal.
        if (!o_2.J(this.id, device.id) || !o_2.J(this.name, device.name) || !o_2.J(this.signedInAt, device.signedInAt) || !o_2.J(this.lastSeenAt, device.lastSeenAt) || this.isThisDevice != device.isThisDevice) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // id is hashed directly and must be non-null. The order id, name, signedInAt, lastSeenAt,
        // isThisDevice matches equals.
        int signedInHash = c_2.c(this.signedInAt, c_2.c(this.name, this.id.hashCode() * 31, 31), 31);
        return Boolean.hashCode(this.isThisDevice) + c_2.c(this.lastSeenAt, signedInHash, 31);
    }

    public final String toString() {
        String id = this.id;
        String name = this.name;
        String signedInAt = this.signedInAt;
        String lastSeenAt = this.lastSeenAt;
        boolean thisDevice = this.isThisDevice;
        StringBuilder builder = a_2.r("Device(id=", id, ", name=", name, ", signedInAt=");
        a1_2.F(builder, signedInAt, ", lastSeenAt=", lastSeenAt, ", isThisDevice=");
        builder.append(thisDevice);
        builder.append(")");
        return builder.toString();
    }
}
