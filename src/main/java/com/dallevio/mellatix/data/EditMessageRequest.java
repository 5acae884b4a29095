/*
 * Holds the new text for a message edit as one immutable body string. Equality, hashing and
 * printing rest on that string alone.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class EditMessageRequest {
    public static final int $stable = 0;

    private final String body;

    public EditMessageRequest(String body) {
        Intrinsics.checkNotNullParameter(body, "body");
        this.body = body;
    }

    /**
     * Gives true for the same instance and false for any object that is not an EditMessageRequest,
     * including null. Otherwise the result is whatever Intrinsics.areEqual says of the two body
     * strings.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditMessageRequest)) {
            return false;
        }
        EditMessageRequest editMessageRequest = (EditMessageRequest) obj;
        if (Intrinsics.areEqual(this.body, editMessageRequest.body)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal to body.hashCode(), so two requests with equal bodies hash alike.
        return this.body.hashCode();
    }

    @Override
    public final String toString() {
        return "EditMessageRequest(body=" + this.body + ")";
    }
}
