/*
 * Immutable description of one message to post: target conversation, client message id, body text,
 * optional reply target, outgoing items, and an optional place, sticker or gif. The constructor
 * sums the byte size of every item once and keeps it in bytes, which equals and hashCode leave out
 * because it follows from items. withItems rebuilds a Posting around a replacement item list and
 * so recomputes that total. Any Outgoing type other than Picture, Carried or Spoken makes
 * construction throw.
 */
package com.dallevio.mellatix.data;


import kotlin.NoWhenBranchMatchedException;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** A message being posted, with the total size in bytes of its items. */
public final class Posting {
    private final String body;
    private final long bytes;
    private final String clientMessageId;
    private final String conversationId;
    private final String gif;

    private final String replyToMessageId;
    public static final int $stable = 8;

    /**
     * Stored as passed in, not copied; bytes reflects the list only as it was during construction.
     */
    private final List<Outgoing> items;

    private final LocationBody place;

    private final String sticker;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Posting)) return false;
        Posting posting = (Posting) other;
        if (!Intrinsics.areEqual(this.conversationId, posting.conversationId)) return false;
        if (!Intrinsics.areEqual(this.clientMessageId, posting.clientMessageId)) return false;
        if (!Intrinsics.areEqual(this.body, posting.body)) return false;
        if (!Intrinsics.areEqual(this.replyToMessageId, posting.replyToMessageId)) return false;
        // bytes is not compared, so two postings with equal fields are equal even if item files
        // changed size in between.
        if (!Intrinsics.areEqual(this.items, posting.items)) return false;
        if (!Intrinsics.areEqual(this.place, posting.place)) return false;
        if (!Intrinsics.areEqual(this.sticker, posting.sticker)) return false;
        if (!Intrinsics.areEqual(this.gif, posting.gif)) return false;
        return true;
    }

    public final String getGif() {
        return this.gif;
    }

    public final List<Outgoing> getItems() {
        return this.items;
    }

    public final LocationBody getPlace() {
        return this.place;
    }

    public final String getBody() {
        return this.body;
    }

    public final long getBytes() {
        return this.bytes;
    }

    public final String getClientMessageId() {
        return this.clientMessageId;
    }

    public final String getConversationId() {
        return this.conversationId;
    }

    public final String getReplyToMessageId() {
        return this.replyToMessageId;
    }

    @Override
    public final int hashCode() {
        // Starts from conversationId times 31 and folds in clientMessageId, body,
        // replyToMessageId, items, place, sticker and gif, in the order equals checks them. Each
        // step multiplies by 31, and a null optional field adds 0.
        int hash = ((this.conversationId.hashCode() * 31 + this.clientMessageId.hashCode()) * 31 + this.body.hashCode()) * 31;
        String replyToMessageId = this.replyToMessageId;
        int itemsHash = ((hash + (replyToMessageId == null ? 0 : replyToMessageId.hashCode())) * 31 + this.items.hashCode()) * 31;
        LocationBody place = this.place;
        int placeHash = (itemsHash + (place == null ? 0 : place.hashCode())) * 31;
        String sticker = this.sticker;
        int stickerHash = (placeHash + (sticker == null ? 0 : sticker.hashCode())) * 31;
        String gif = this.gif;
        return stickerHash + (gif != null ? gif.hashCode() : 0);
    }

    public final String getSticker() {
        return this.sticker;
    }

    @Override
    public final String toString() {
        String conversationId = this.conversationId;
        String clientMessageId = this.clientMessageId;
        String body = this.body;
        String replyToMessageId = this.replyToMessageId;
        List<Outgoing> items = this.items;
        LocationBody place = this.place;
        String sticker = this.sticker;
        String gif = this.gif;
        StringBuilder builder = new StringBuilder("Posting(conversationId=").append(conversationId).append(", clientMessageId=").append(clientMessageId).append(", body=");
        builder.append(body).append(", replyToMessageId=").append(replyToMessageId).append(", items=");
        builder.append(items);
        builder.append(", place=");
        builder.append(place);
        builder.append(", sticker=");
        builder.append(sticker);
        builder.append(", gif=");
        builder.append(gif);
        builder.append(")");
        return builder.toString();
    }

    /**
     * conversationId, body and items are required; clientMessageId, replyToMessageId, place,
     * sticker and gif may be null here.
     */
    public Posting(String conversationId, String clientMessageId, String body, String replyToMessageId, List items, LocationBody locationBody, String sticker, String gif) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(items, "items");
        this.conversationId = conversationId;
        this.clientMessageId = clientMessageId;
        this.body = body;
        this.replyToMessageId = replyToMessageId;
        this.items = items;
        this.place = locationBody;
        this.sticker = sticker;
        this.gif = gif;
        // Sizes each item by subtype: a Picture counts its prepared file's length, a Carried its
        // getSizeBytes, and a Spoken its recording file's length. For example, a 2000-byte photo
        // plus a Carried of 500 bytes gives bytes 2500. An empty list gives 0.
        Iterator iterator = items.iterator();
        long total = 0;
        while (iterator.hasNext()) {
            Outgoing outgoing = (Outgoing) iterator.next();
            if (outgoing instanceof Outgoing.Picture) {
                // File.length() returns 0 for a missing file, so an absent photo adds nothing
                // instead of failing.
                total += ((Outgoing.Picture) outgoing).getPrepared().getFile().length();
            } else if (outgoing instanceof Outgoing.Carried) {
                total += ((Outgoing.Carried) outgoing).getPrepared().getSizeBytes();
            } else {
                if (!(outgoing instanceof Outgoing.Spoken)) {
                    // Any other Outgoing implementation stops construction here, so a new item
                    // type needs its own branch.
                    throw new NoWhenBranchMatchedException();
                }
                total += ((Outgoing.Spoken) outgoing).getRecording().getFile().length();
            }
        }
        this.bytes = total;
    }

    /**
     * Copies every field except items from posting and builds a new instance, so bytes is
     * recomputed for list. Unlike the plain constructor, this path also requires clientMessageId
     * to be non-null.
     */
    public static Posting withItems(Posting posting, List list) {
        String conversationId = posting.conversationId;
        String clientMessageId = posting.clientMessageId;
        String body = posting.body;
        String replyToMessageId = posting.replyToMessageId;
        LocationBody place = posting.place;
        String sticker = posting.sticker;
        String gif = posting.gif;
        posting.getClass();
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(list, "items");
        return new Posting(conversationId, clientMessageId, body, replyToMessageId, list, place, sticker, gif);
    }
}
