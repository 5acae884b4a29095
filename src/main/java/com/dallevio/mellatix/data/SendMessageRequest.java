/*
 * Bundles seven values for one message: a body, a client message id, an optional reply id,
 * attachment ids, location, sticker and gif. Equals, hashCode and toString each walk the seven
 * fields in declaration order.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * body and clientMessageId go through Intrinsics.checkNotNullParameter. The other five fields are
 * optional and hash as 0 when null.
 */
public final class SendMessageRequest {
    public static final int $stable = 8;

    private final String body;
    private final String clientMessageId;
    private final String replyToMessageId;
    /**
     * The list is stored by reference, so the caller's list and this request share contents. List
     * equality and hashing are element-wise and order-sensitive.
     */
    private final List<String> attachmentIds;
    private final LocationBody location;
    private final String sticker;
    private final String gif;

    /**
     * Optional values are positional, so callers pass null in each unused slot. Swapping sticker
     * and gif, both Strings, still compiles but changes equality and output.
     */
    public SendMessageRequest(String body, String clientMessageId, String replyToMessageId, List<String> attachmentIds, LocationBody location, String sticker, String gif) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
        this.body = body;
        this.clientMessageId = clientMessageId;
        this.replyToMessageId = replyToMessageId;
        this.attachmentIds = attachmentIds;
        this.location = location;
        this.sticker = sticker;
        this.gif = gif;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendMessageRequest)) {
            return false;
        }
        // Comparisons run in declaration order and return at the first difference; an optional
        // field matches when both sides are null.
        SendMessageRequest sendMessageRequest = (SendMessageRequest) obj;
        if (!Intrinsics.areEqual(this.body, sendMessageRequest.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientMessageId, sendMessageRequest.clientMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyToMessageId, sendMessageRequest.replyToMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attachmentIds, sendMessageRequest.attachmentIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, sendMessageRequest.location)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sticker, sendMessageRequest.sticker)) {
            return false;
        }
        return Intrinsics.areEqual(this.gif, sendMessageRequest.gif);
    }

    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, or 0 for a
        // null optional field.
        int hash = (this.body.hashCode() * 31 + this.clientMessageId.hashCode()) * 31;
        String replyToMessageId = this.replyToMessageId;
        int hashCode = (hash + (replyToMessageId == null ? 0 : replyToMessageId.hashCode())) * 31;
        List<String> attachmentIds = this.attachmentIds;
        int hashCode2 = (hashCode + (attachmentIds == null ? 0 : attachmentIds.hashCode())) * 31;
        LocationBody location = this.location;
        int hashCode3 = (hashCode2 + (location == null ? 0 : location.hashCode())) * 31;
        String sticker = this.sticker;
        int hashCode4 = (hashCode3 + (sticker == null ? 0 : sticker.hashCode())) * 31;
        String gif = this.gif;
        // With body "a" (97), clientMessageId "b" (98) and every optional field null, the total is
        // 96255 after the first step. Four more multiplications by 31 pass the int range at the
        // location step, and the wrapped result is -1300799361. The wrap is deterministic, so
        // equal requests still hash alike.
        return hashCode4 + (gif != null ? gif.hashCode() : 0);
    }

    public final String toString() {
        String body = this.body;
        String clientMessageId = this.clientMessageId;
        String replyToMessageId = this.replyToMessageId;
        List<String> attachmentIds = this.attachmentIds;
        LocationBody location = this.location;
        String sticker = this.sticker;
        String gif = this.gif;
        // Null optional fields print as the text null, and attachmentIds and location print
        // through their own toString.
        StringBuilder builder = new StringBuilder("SendMessageRequest(body=").append(body).append(", clientMessageId=").append(clientMessageId).append(", replyToMessageId=");
        builder.append(replyToMessageId);
        builder.append(", attachmentIds=");
        builder.append(attachmentIds);
        builder.append(", location=");
        builder.append(location);
        builder.append(", sticker=");
        builder.append(sticker);
        builder.append(", gif=");
        return builder.append(gif).append(")").toString();
    }
}
