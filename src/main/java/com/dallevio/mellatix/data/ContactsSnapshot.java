/*
 * Bundles the result of one contact matching run as a set of final references: friends, other
 * contacts, featured users, the hash of the numbers used, the match time as a long, saved ids and
 * a cache version. withContacts builds a new snapshot that replaces only the two contact lists and
 * leaves the original untouched. Equality and hash cover all seven fields.
 */
package com.dallevio.mellatix.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Snapshot of matched device contacts: friends, other phone contacts and
 * featured users, with the hash of the numbers it was built from.
 */
public final class ContactsSnapshot {
    public static final int $stable = 8;
    private final List<Friend> friends;
    private final List<PhoneContact> others;
    private final String numbersHash;
    private final long matchedAt;
    private final List<String> savedIds;
    private final List<Friend> featured;
    private final int cacheVersion;

    public ContactsSnapshot(List<Friend> friends, List<PhoneContact> others, String numbersHash, long matchedAt,
            List<String> savedIds, List<Friend> featured, int cacheVersion) {
        // Lists are stored as given, not copied, so a caller that later mutates one changes this
        // snapshot's equality and hash.
        this.friends = friends;
        this.others = others;
        this.numbersHash = numbersHash;
        this.matchedAt = matchedAt;
        this.savedIds = savedIds;
        this.featured = featured;
        this.cacheVersion = cacheVersion;
    }

    /** Copy of {@code snapshot} with new friends and other contacts. */
    public static ContactsSnapshot withContacts(ContactsSnapshot snapshot, List<Friend> friends,
            ArrayList<PhoneContact> others) {
        // Carries the numbers hash, match time, saved ids, featured list and cache version over
        // unchanged, so the new contact lists still report the same matching run.
        return new ContactsSnapshot(friends, others, snapshot.numbersHash, snapshot.matchedAt, snapshot.savedIds,
                snapshot.featured, snapshot.cacheVersion);
    }

    public final int getCacheVersion() {
        return cacheVersion;
    }

    public final List<Friend> getFeatured() {
        return featured;
    }

    public final List<Friend> getFriends() {
        return friends;
    }

    public final long getMatchedAt() {
        return matchedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactsSnapshot)) {
            return false;
        }
        ContactsSnapshot snapshot = (ContactsSnapshot) o;
        if (!Objects.equals(friends, snapshot.friends)) {
            return false;
        }
        if (!Objects.equals(others, snapshot.others)) {
            return false;
        }
        if (!Objects.equals(numbersHash, snapshot.numbersHash)) {
            return false;
        }
        // matchedAt and cacheVersion are primitives compared with ==; every other field goes
        // through Objects.equals.
        if (matchedAt != snapshot.matchedAt) {
            return false;
        }
        if (!Objects.equals(savedIds, snapshot.savedIds)) {
            return false;
        }
        if (!Objects.equals(featured, snapshot.featured)) {
            return false;
        }
        return cacheVersion == snapshot.cacheVersion;
    }

    public final String getNumbersHash() {
        return numbersHash;
    }

    public final List<PhoneContact> getOthers() {
        return others;
    }

    public final List<String> getSavedIds() {
        return savedIds;
    }

    @Override
    public final int hashCode() {
        int result = friends.hashCode() * 31;
        result = (others.hashCode() + result) * 31;
        result = (numbersHash.hashCode() + result) * 31;
        // Long.hashCode folds the 64-bit time into 32 bits as the high half XOR the low half: 5
        // hashes to 5, while 2^32 + 5 hashes to 1 XOR 5 = 4.
        result = (Long.hashCode(matchedAt) + result) * 31;
        result = (savedIds.hashCode() + result) * 31;
        // featured is the only field tested for null here; a null featured list adds 0 before the
        // final multiplication.
        result = (result + (featured == null ? 0 : featured.hashCode())) * 31;
        return Integer.hashCode(cacheVersion) + result;
    }

    @Override
    public final String toString() {
        return "ContactsSnapshot(friends=" + friends + ", others=" + others + ", numbersHash=" + numbersHash
                + ", matchedAt=" + matchedAt + ", savedIds=" + savedIds + ", featured=" + featured + ", cacheVersion="
                + cacheVersion + ")";
    }
}
