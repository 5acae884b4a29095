/*
 * Value object holding a possibly null senderId, a non-null body, an optional Attachment and an
 * attachmentCount, with equality, hashing and toString over all four.
 */
package app.ui4;

import com.dallevio.mellatix.data.Attachment;

public final class Quote {
    public final String senderId;
    public final String body;
    public final Attachment attachment;
    public final int attachmentCount;

    /**
     * Only body is null-checked; senderId and attachment may be null, and attachmentCount is
     * stored as given with no range check.
     */
    public Quote(String senderId, String body, Attachment attachment, int attachmentCount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(body, "body");
        this.senderId = senderId;
        this.body = body;
        this.attachment = attachment;
        this.attachmentCount = attachmentCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Quote)) {
            return false;
        }
        Quote quote = (Quote) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.senderId, quote.senderId) && kotlin.jvm.internal.Intrinsics.areEqual(this.body, quote.body) && kotlin.jvm.internal.Intrinsics.areEqual(this.attachment, quote.attachment) && this.attachmentCount == quote.attachmentCount;
    }

    /**
     * Combines senderId, body, attachment and attachmentCount in that order with the factor 31,
     * counting a null senderId or attachment as 0. With both null, the result is body.hashCode() *
     * 31 * 31 + attachmentCount.
     */
    public final int hashCode() {
        int senderHash = (this.senderId == null ? 0 : this.senderId.hashCode()) * 31;
        int bodyHash = (senderHash + this.body.hashCode()) * 31;
        Attachment attachment = this.attachment;
        return Integer.hashCode(this.attachmentCount) + ((bodyHash + (attachment != null ? attachment.hashCode() : 0)) * 31);
    }

    public final String toString() {
        String senderId = this.senderId;
        String body = this.body;
        Attachment attachment = this.attachment;
        int attachmentCount = this.attachmentCount;
        StringBuilder sb = new StringBuilder();
        sb.append("Quote(senderId=");
        sb.append(senderId);
        sb.append(", body=");
        sb.append(body);
        sb.append(", attachment=");
        sb.append(attachment);
        sb.append(", attachmentCount=");
        return sb.append(attachmentCount).append(")").toString();
    }
}
