package com.dallevio.mellatix.data;

import app.cache.ui.a_2;

import xf.o_2;

/**
 * Both fields start null, and there are no getters or setters.
 */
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
        if (!o_2.J(this.conversationId, delivered.conversationId) || !o_2.J(this.deliveredAt, delivered.deliveredAt)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Both fields are dereferenced here, so hashing needs both set, while equals accepts
        // nulls. The hash is conversationId's hash times 31 plus deliveredAt's hash.
        return this.deliveredAt.hashCode() + (this.conversationId.hashCode() * 31);
    }

    public final String toString() {
        return a_2.o("Delivered(conversationId=", this.conversationId, ", deliveredAt=", this.deliveredAt, ")");
    }
}
