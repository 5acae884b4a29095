/*
 * Holds a latitude and longitude as doubles plus an optional place name, with getters and value
 * equality. No range check is made, so any double, NaN included, is stored as given.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class LocationBody {
    public static final int $stable = 0;

    private final double latitude;

    private final double longitude;

    private final String name;

    public LocationBody(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationBody)) {
            return false;
        }
        LocationBody locationBody = (LocationBody) obj;
        // Double.compare is used instead of ==, so NaN counts as equal to NaN and 0.0 as different
        // from -0.0. This keeps equals consistent with Double.hashCode.
        if (Double.compare(this.latitude, locationBody.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, locationBody.longitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, locationBody.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (hash(latitude) * 31 + hash(longitude)) * 31, plus the name's hash, or 0
        // when the name is null.
        int hashCode = (Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31)) * 31;
        String name = this.name;
        return hashCode + (name == null ? 0 : name.hashCode());
    }

    @Override
    public final String toString() {
        return "LocationBody(latitude=" + this.latitude + ", longitude=" + this.longitude + ", name=" + this.name + ")";
    }
}
