package app.ui4;

import com.dallevio.mellatix.data.Attachment;

/**
 * Equality and hashing cover senderId, body, attachment and attachmentCount; two quotes differing
 * only in count are distinct.
 */
public final class Quote {
    public final String senderId;
    public final String body;
    public final Attachment attachment;
    public final int attachmentCount;
    /**
     * Copies Attachment.$stable rather than holding a value of its own.
     */
    public static final int $stable = Attachment.$stable;

    public Quote(String senderId, String body, Attachment attachment, int attachmentCount) {
        xf.o_2.Q("body", body);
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
        return xf.o_2.J(this.senderId, quote.senderId) && xf.o_2.J(this.body, quote.body) && xf.o_2.J(this.attachment, quote.attachment) && this.attachmentCount == quote.attachmentCount;
    }

    public final int hashCode() {
        // A null senderId or attachment contributes 0 to the hash.
        int senderHash = (this.senderId == null ? 0 : this.senderId.hashCode()) * 31;
        int bodyHash = a.c_2.c(this.body, senderHash, 31);
        Attachment attachment = this.attachment;
        // attachmentCount is added last, without a further multiply by 31.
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
        return a.c_2.i(sb, attachmentCount, ")");
    }
}
