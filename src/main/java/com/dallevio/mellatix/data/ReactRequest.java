/*
 * One-field request body naming the emoji for a reaction. Equality, hash and text form depend only
 * on the emoji, and a null emoji hashes to 0.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class ReactRequest {
    
    private final String emoji;

    public ReactRequest(String emoji) {
        this.emoji = emoji;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReactRequest)) {
            return false;
        }
        ReactRequest that = (ReactRequest) other;
        if (!Intrinsics.areEqual(this.emoji, that.emoji)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String emoji = this.emoji;
        return emoji == null ? 0 : emoji.hashCode();
    }

    public final String toString() {
        String e = this.emoji;
        return "ReactRequest(emoji=" + e + ")";
    }
}
