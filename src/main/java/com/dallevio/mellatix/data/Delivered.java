/*
 * Pairs a conversation id with a delivery time string, compared and hashed by both.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class Delivered {
    public static final int $stable = 0;
    private String conversationId;
    private String deliveredAt;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Delivered)) {
            return false;
        }
        Delivered delivered = (Delivered) other;
        if (!Intrinsics.areEqual(this.conversationId, delivered.conversationId) || !Intrinsics.areEqual(this.deliveredAt, delivered.deliveredAt)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Both fields are dereferenced, so neither may be null. For example, id a (hash 97) and
        // time b (hash 98) give 97 * 31 + 98 = 3105.
        return this.deliveredAt.hashCode() + (this.conversationId.hashCode() * 31);
    }

    public final String toString() {
        return "Delivered(conversationId=" + this.conversationId + ", deliveredAt=" + this.deliveredAt + ")";
    }
}
