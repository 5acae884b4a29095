/*
 * Holds one conversation's data in immutable fields. equals, hashCode and toString cover all
 * twenty fields in declaration order. copy$default builds a changed copy: a bit mask picks, field
 * by field, the source value or an argument or null, and it then checks the five fields that
 * hashCode dereferences. Three getters turn a null readBy, deliveredBy or admins collection into
 * an empty one, while equals and hashCode see the raw fields. isMuted and hasMoreMembers work out
 * state from mutedUntil, and from memberCount against the loaded member list.
 */
package com.dallevio.mellatix.data;



import kotlin.ResultKt;

import java.time.Instant;
import java.util.List;
import java.util.Map;


import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class Conversation {
    public static final int $stable = 8;
    /**
     * hashCode uses id, type, title, members and lastActivityAt without null checks, so these must
     * be non-null. Every other reference field may be null and hashes as 0.
     */
    private final String id;
    private final String type;
    private final String title;
    private final String photoUrl;
    private final List<User> members;
    private final Message lastMessage;
    private final int unreadCount;
    private final String lastActivityAt;

    /**
     * Gson reads and writes this field under the JSON key readBy, not under the field name.
     */
    @SerializedName("readBy")
    private final Map<String, String> readByKept;

    /**
     * Gson uses the JSON key deliveredBy for this field. A null value stays here and only the
     * getter swaps it for an empty map.
     */
    @SerializedName("deliveredBy")
    private final Map<String, String> deliveredByKept;
    private final String clearedAt;
    private final String ownerUserId;

    /**
     * Gson uses the JSON key admins for this field, and the getter returns an empty list when it
     * is null.
     */
    @SerializedName("admins")
    private final List<String> adminsKept;
    private final String rules;
    private final String createdAt;
    /**
     * This count may be null, and then hasMoreMembers returns false whatever the list size is.
     */
    private final Integer memberCount;
    private final String everyoneReadAt;
    private final String everyoneDeliveredAt;
    /**
     * Only isMuted reads this field, which it parses as an Instant. The class has no getter for
     * it.
     */
    private final String mutedUntil;
    private final int unreadMentions;

    // Fields whose bit is set in mask come from conversation; the others take the given value or null.
    public static Conversation copy$default(Conversation conversation, List members, Message lastMessage, int unreadCount, String lastActivityAt, String mutedUntil, int mask) {
        // Example: setting all twenty bits gives mask 1048575 (2^20 - 1), which copies every
        // field. Mask 1048543 clears only bit 32, so lastMessage takes the argument and every
        // other field comes from conversation.
        String id = (mask & 1) != 0 ? conversation.id : null;
        String type = (mask & 2) != 0 ? conversation.type : null;
        String title = (mask & 4) != 0 ? conversation.title : null;
        String photoUrl = (mask & 8) != 0 ? conversation.photoUrl : null;
        members = (mask & 16) != 0 ? conversation.members : members;
        lastMessage = (mask & 32) != 0 ? conversation.lastMessage : lastMessage;
        unreadCount = (mask & 64) != 0 ? conversation.unreadCount : unreadCount;
        lastActivityAt = (mask & 128) != 0 ? conversation.lastActivityAt : lastActivityAt;
        Map readByKept = (mask & 256) != 0 ? conversation.readByKept : null;
        Map deliveredByKept = (mask & 512) != 0 ? conversation.deliveredByKept : null;
        String clearedAt = (mask & 1024) != 0 ? conversation.clearedAt : null;
        String ownerUserId = (mask & 2048) != 0 ? conversation.ownerUserId : null;
        List adminsKept = (mask & 4096) != 0 ? conversation.adminsKept : null;
        String rules = (mask & 8192) != 0 ? conversation.rules : null;
        String createdAt = (mask & 16384) != 0 ? conversation.createdAt : null;
        Integer memberCount = (mask & 32768) != 0 ? conversation.memberCount : null;
        String everyoneReadAt = (mask & 65536) != 0 ? conversation.everyoneReadAt : null;
        String everyoneDeliveredAt = (mask & 131072) != 0 ? conversation.everyoneDeliveredAt : null;
        mutedUntil = (mask & 262144) != 0 ? conversation.mutedUntil : mutedUntil;
        // With its bit clear, unreadMentions becomes 0 rather than null, because it is a primitive
        // int.
        int unreadMentions = (mask & 524288) != 0 ? conversation.unreadMentions : 0;
        // These five values go to Intrinsics.checkNotNullParameter after masking, so the check sees
        // the final value and not the source conversation's value.
        Intrinsics.checkNotNullParameter(id, "id");
        // id, type and title have no argument, so clearing bit 1, 2 or 4 makes them null and the
        // matching check throws. Those three bits must always be set.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        // members and lastActivityAt pass the check only if the chosen value is non-null. Either
        // the bit is set and the source field is non-null, or the bit is clear and the argument is
        // non-null.
        Intrinsics.checkNotNullParameter(members, "members");
        Intrinsics.checkNotNullParameter(lastActivityAt, "lastActivityAt");
        // The other fifteen values reach the constructor unchecked, so null maps, lists and
        // strings pass straight through.
        return new Conversation(id, type, title, photoUrl, members, lastMessage, unreadCount, lastActivityAt, readByKept, deliveredByKept, clearedAt, ownerUserId, adminsKept, rules, createdAt, memberCount, everyoneReadAt, everyoneDeliveredAt, mutedUntil, unreadMentions);
    }

    /**
     * Stores every argument as given, with no null checks and no copies of members, the two maps
     * or the admins list, so the object shares those collections with whoever passed them.
     */
    public Conversation(String id, String type, String title, String photoUrl, List<User> members, Message lastMessage, int unreadCount, String lastActivityAt, Map<String, String> readByKept, Map<String, String> deliveredByKept, String clearedAt, String ownerUserId, List<String> adminsKept, String rules, String createdAt, Integer memberCount, String everyoneReadAt, String everyoneDeliveredAt, String mutedUntil, int unreadMentions) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.photoUrl = photoUrl;
        this.members = members;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.lastActivityAt = lastActivityAt;
        this.readByKept = readByKept;
        this.deliveredByKept = deliveredByKept;
        this.clearedAt = clearedAt;
        this.ownerUserId = ownerUserId;
        this.adminsKept = adminsKept;
        this.rules = rules;
        this.createdAt = createdAt;
        this.memberCount = memberCount;
        this.everyoneReadAt = everyoneReadAt;
        this.everyoneDeliveredAt = everyoneDeliveredAt;
        this.mutedUntil = mutedUntil;
        this.unreadMentions = unreadMentions;
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final List<User> getMembers() {
        return this.members;
    }

    public final Message getLastMessage() {
        return this.lastMessage;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final String getLastActivityAt() {
        return this.lastActivityAt;
    }

    public final Map<String, String> getReadByKept() {
        // Callers get an empty map instead of null. equals and hashCode still use the raw field, so
        // they do not treat a null map and a stored empty map as the same.
        Map<String, String> map = this.readByKept;
        return map == null ? MapsKt.emptyMap() : map;
    }

    public final Map<String, String> getDeliveredByKept() {
        // Follows the same rule as getReadByKept: a non-null map is returned as the stored
        // instance, and a null one as an empty map.
        Map<String, String> map = this.deliveredByKept;
        return map == null ? MapsKt.emptyMap() : map;
    }

    public final String getClearedAt() {
        return this.clearedAt;
    }

    public final String getOwnerUserId() {
        return this.ownerUserId;
    }

    /**
     * Same fallback pattern, with an empty list in place of a null admins list.
     */
    public final List getAdminsKept() {
        List<String> list = this.adminsKept;
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final String getRules() {
        return this.rules;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final Integer getMemberCount() {
        return this.memberCount;
    }

    public final String getEveryoneReadAt() {
        return this.everyoneReadAt;
    }

    public final String getEveryoneDeliveredAt() {
        return this.everyoneDeliveredAt;
    }

    public final int getUnreadMentions() {
        return this.unreadMentions;
    }

    /**
     * Returns false when mutedUntil is null, cannot be parsed, or is not strictly later than the
     * current instant. The result is worked out again from Instant.now() on each call, so it can
     * turn from true to false while the object stays the same.
     */
    public final boolean isMuted() {
        Object result;
        String mutedUntil = this.mutedUntil;
        if (mutedUntil == null) {
            return false;
        }
        // Any Throwable from parsing or comparing is caught and wrapped as a kotlin Result
        // failure, so a malformed mutedUntil yields false instead of an exception.
        try {
            // Example: a mutedUntil one hour after now gives TRUE, while one exactly equal to now
            // gives FALSE, because isAfter is strict.
            result = Boolean.valueOf(Instant.parse(mutedUntil).isAfter(Instant.now()));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Only a result equal to Boolean.TRUE returns true. A kotlin.Result.Failure result is
        // turned into null first.
        return Intrinsics.areEqual((Boolean) (result instanceof kotlin.Result.Failure ? null : result), Boolean.TRUE);
    }

    /**
     * True only when memberCount is known and larger than the loaded list. A count of 50 with 20
     * members gives true, a count of 20 with 20 members gives false, and a null count gives false.
     * members must be non-null because size() is called on it.
     */
    public final boolean hasMoreMembers() {
        Integer count = this.memberCount;
        return count != null && count.intValue() > this.members.size();
    }

    /**
     * Compares all twenty fields: the two ints with != and the rest with Intrinsics.areEqual,
     * which is null-safe and then uses equals. Lists and maps therefore compare by content, and
     * list order matters.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Conversation)) {
            return false;
        }
        Conversation conversation = (Conversation) other;
        if (!Intrinsics.areEqual(this.id, conversation.id) || !Intrinsics.areEqual(this.type, conversation.type) || !Intrinsics.areEqual(this.title, conversation.title) || !Intrinsics.areEqual(this.photoUrl, conversation.photoUrl) || !Intrinsics.areEqual(this.members, conversation.members) || !Intrinsics.areEqual(this.lastMessage, conversation.lastMessage) || this.unreadCount != conversation.unreadCount || !Intrinsics.areEqual(this.lastActivityAt, conversation.lastActivityAt) || !Intrinsics.areEqual(this.readByKept, conversation.readByKept) || !Intrinsics.areEqual(this.deliveredByKept, conversation.deliveredByKept) || !Intrinsics.areEqual(this.clearedAt, conversation.clearedAt) || !Intrinsics.areEqual(this.ownerUserId, conversation.ownerUserId) || !Intrinsics.areEqual(this.adminsKept, conversation.adminsKept) || !Intrinsics.areEqual(this.rules, conversation.rules) || !Intrinsics.areEqual(this.createdAt, conversation.createdAt) || !Intrinsics.areEqual(this.memberCount, conversation.memberCount) || !Intrinsics.areEqual(this.everyoneReadAt, conversation.everyoneReadAt) || !Intrinsics.areEqual(this.everyoneDeliveredAt, conversation.everyoneDeliveredAt) || !Intrinsics.areEqual(this.mutedUntil, conversation.mutedUntil) || this.unreadMentions != conversation.unreadMentions) {
            return false;
        }
        return true;
    }

    /**
     * Uses a 31-based fold: each step multiplies the running value by 31 and adds the next field's
     * hash, with 0 for a null field, in the same order as equals. Int overflow simply wraps.
     */
    public final int hashCode() {
        // First step: with hashes h1, h2 and h3 for id, type and title, this gives ((h1 * 31 + h2)
        // * 31 + h3) * 31, and the next field's hash is added to that.
        int titleHash = ((this.id.hashCode() * 31 + this.type.hashCode()) * 31 + this.title.hashCode()) * 31;
        String photoUrl = this.photoUrl;
        int membersHash = ((titleHash + (photoUrl == null ? 0 : photoUrl.hashCode())) * 31 + this.members.hashCode()) * 31;
        Message lastMessage = this.lastMessage;
        int unreadHash = ((membersHash + (lastMessage == null ? 0 : lastMessage.hashCode())) * 31 + Integer.hashCode(this.unreadCount)) * 31;
        Map<String, String> readBy = this.readByKept;
        // lastActivityAt joins the fold here with no null check, so a null value throws
        // NullPointerException.
        int readByHash = ((unreadHash + this.lastActivityAt.hashCode()) * 31 + (readBy == null ? 0 : readBy.hashCode())) * 31;
        Map<String, String> deliveredBy = this.deliveredByKept;
        int deliveredByHash = (readByHash + (deliveredBy == null ? 0 : deliveredBy.hashCode())) * 31;
        String clearedAt = this.clearedAt;
        int clearedAtHash = (deliveredByHash + (clearedAt == null ? 0 : clearedAt.hashCode())) * 31;
        String ownerUserId = this.ownerUserId;
        int ownerHash = (clearedAtHash + (ownerUserId == null ? 0 : ownerUserId.hashCode())) * 31;
        List<String> admins = this.adminsKept;
        int adminsHash = (ownerHash + (admins == null ? 0 : admins.hashCode())) * 31;
        String rules = this.rules;
        int rulesHash = (adminsHash + (rules == null ? 0 : rules.hashCode())) * 31;
        String createdAt = this.createdAt;
        int createdAtHash = (rulesHash + (createdAt == null ? 0 : createdAt.hashCode())) * 31;
        Integer memberCount = this.memberCount;
        int memberCountHash = (createdAtHash + (memberCount == null ? 0 : memberCount.hashCode())) * 31;
        String everyoneReadAt = this.everyoneReadAt;
        int readAtHash = (memberCountHash + (everyoneReadAt == null ? 0 : everyoneReadAt.hashCode())) * 31;
        String everyoneDeliveredAt = this.everyoneDeliveredAt;
        int deliveredAtHash = (readAtHash + (everyoneDeliveredAt == null ? 0 : everyoneDeliveredAt.hashCode())) * 31;
        String mutedUntil = this.mutedUntil;
        return Integer.hashCode(this.unreadMentions) + ((deliveredAtHash + (mutedUntil != null ? mutedUntil.hashCode() : 0)) * 31);
    }

    /**
     * Prints every field in declaration order as name=value. Nulls print as the text null, and the
     * three collection fields show their raw values, not the getters' empty defaults.
     */
    public final String toString() {
        String id = this.id;
        String type = this.type;
        String title = this.title;
        String photoUrl = this.photoUrl;
        List<User> members = this.members;
        Message lastMessage = this.lastMessage;
        int unreadCount = this.unreadCount;
        String lastActivityAt = this.lastActivityAt;
        Map<String, String> readBy = this.readByKept;
        Map<String, String> deliveredBy = this.deliveredByKept;
        String clearedAt = this.clearedAt;
        String ownerUserId = this.ownerUserId;
        List<String> admins = this.adminsKept;
        String rules = this.rules;
        String createdAt = this.createdAt;
        Integer memberCount = this.memberCount;
        String everyoneReadAt = this.everyoneReadAt;
        String everyoneDeliveredAt = this.everyoneDeliveredAt;
        String mutedUntil = this.mutedUntil;
        int unreadMentions = this.unreadMentions;
        StringBuilder builder = new StringBuilder("Conversation(id=").append(id).append(", type=").append(type).append(", title=");
        builder.append(title).append(", photoUrl=").append(photoUrl).append(", members=");
        builder.append(members);
        builder.append(", lastMessage=");
        builder.append(lastMessage);
        builder.append(", unreadCount=");
        builder.append(unreadCount).append(", lastActivityAt=").append(lastActivityAt).append(", readByKept=");
        builder.append(readBy);
        builder.append(", deliveredByKept=");
        builder.append(deliveredBy);
        builder.append(", clearedAt=");
        builder.append(clearedAt).append(", ownerUserId=").append(ownerUserId).append(", adminsKept=");
        builder.append(admins);
        builder.append(", rules=");
        builder.append(rules);
        builder.append(", createdAt=");
        builder.append(createdAt);
        builder.append(", memberCount=");
        builder.append(memberCount);
        builder.append(", everyoneReadAt=");
        builder.append(everyoneReadAt).append(", everyoneDeliveredAt=").append(everyoneDeliveredAt).append(", mutedUntil=");
        builder.append(mutedUntil);
        builder.append(", unreadMentions=");
        builder.append(unreadMentions);
        builder.append(")");
        return builder.toString();
    }
}
