/*
 * Describes forwarding a list of message ids out of one conversation. The source conversation id
 * and the id list are passed to Intrinsics.checkNotNullParameter and kept in final fields.
 * Equality, hash and text form depend only on these two values.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardRequest {
    public static final int $stable = 8;

    private final String fromConversationId;

    private final List<String> messageIds;

    /**
     * The list is kept by reference, not copied. A later change made through the caller's
     * reference shows up in this request, its equality and its hash.
     */
    public ForwardRequest(String fromConversationId, List messageIds) {
        Intrinsics.checkNotNullParameter(fromConversationId, "fromConversationId");
        Intrinsics.checkNotNullParameter(messageIds, "messageIds");
        this.fromConversationId = fromConversationId;
        this.messageIds = messageIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardRequest)) {
            return false;
        }
        ForwardRequest forwardRequest = (ForwardRequest) obj;
        if (!Intrinsics.areEqual(this.fromConversationId, forwardRequest.fromConversationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageIds, forwardRequest.messageIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // List.hashCode depends on element order, so ["a", "b"] and ["b", "a"] generally hash
        // differently. The conversation id's hash is weighted by 31.
        return this.messageIds.hashCode() + (this.fromConversationId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ForwardRequest(fromConversationId=" + this.fromConversationId + ", messageIds=" + this.messageIds + ")";
    }
}
