/*
 * Pairs an AudioRoute with a display name as an immutable value. Equality compares the route by
 * identity, which is sufficient because it is an enum constant, and the name by value, so two
 * outputs on the same route with different names are different.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class AudioOutput {
    private final String name;
    private final AudioRoute route;

    public AudioOutput(AudioRoute route, String name) {
        this.route = route;
        this.name = name;
    }

    public final AudioRoute getRoute() {
        return this.route;
    }

    public final String getName() {
        return this.name;
    }

    public String toString() {
        AudioRoute route = this.route;
        String name = this.name;
        return "AudioOutput(route=" + route + ", name=" + name + ")";
    }

    public int hashCode() {
        // Both route and name are called directly, so hashing requires both to be non-null.
        return (this.route.hashCode() * 31) + this.name.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioOutput)) {
            return false;
        }
        AudioOutput audioOutput = (AudioOutput) other;
        return this.route == audioOutput.route && Intrinsics.areEqual(this.name, audioOutput.name);
    }
}
