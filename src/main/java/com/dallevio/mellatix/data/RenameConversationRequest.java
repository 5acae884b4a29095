/*
 * Wraps a single non-null title, and the class's equality, hash and text form all depend on it
 * alone.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class RenameConversationRequest {
    public static final int $stable = 0;

    private final String title;

    public RenameConversationRequest(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RenameConversationRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, ((RenameConversationRequest) obj).title);
    }

    public final int hashCode() {
        // Title is the only field and is never null, so the hash equals the title's String hash
        // and requests with the same title hash alike.
        return this.title.hashCode();
    }

    public final String toString() {
        return "RenameConversationRequest(title=" + this.title + ")";
    }
}
