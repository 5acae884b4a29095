/*
 * Immutable set of five account privacy switches: last seen, read receipts, typing, find by phone
 * and groups from anyone. A static masked copy produces changed versions, and equality, hash and
 * text form compare all five booleans.
 */
package com.dallevio.mellatix.data;

public final class Privacy {
    
    private final boolean lastSeen;
    private final boolean readReceipts;
    private final boolean typing;
    private final boolean findByPhone;
    private final boolean groupsFromAnyone;

    public Privacy(boolean lastSeen, boolean readReceipts, boolean typing, boolean findByPhone, boolean groupsFromAnyone) {
        this.lastSeen = lastSeen;
        this.readReceipts = readReceipts;
        this.typing = typing;
        this.findByPhone = findByPhone;
        this.groupsFromAnyone = groupsFromAnyone;
    }

    /**
     * Bits 1, 2, 4, 8 and 0x10 map to the five switches in field order. A set bit keeps the value
     * from privacy, and a clear bit takes the argument. Example: n = 0x1E keeps every switch
     * except lastSeen, which comes from the lastSeen argument.
     */
    public static Privacy copy(Privacy privacy, boolean lastSeen, boolean readReceipts, boolean typing, boolean findByPhone, boolean groupsFromAnyone, int n) {
        boolean nextLastSeen = (n & 1) != 0 ? privacy.lastSeen : lastSeen;
        boolean nextReadReceipts = (n & 2) != 0 ? privacy.readReceipts : readReceipts;
        boolean nextTyping = (n & 4) != 0 ? privacy.typing : typing;
        boolean nextFindByPhone = (n & 8) != 0 ? privacy.findByPhone : findByPhone;
        boolean nextGroupsFromAnyone = (n & 0x10) != 0 ? privacy.groupsFromAnyone : groupsFromAnyone;
        return new Privacy(nextLastSeen, nextReadReceipts, nextTyping, nextFindByPhone, nextGroupsFromAnyone);
    }

    public final boolean isLastSeen() {
        return this.lastSeen;
    }

    public final boolean isReadReceipts() {
        return this.readReceipts;
    }

    public final boolean isTyping() {
        return this.typing;
    }

    public final boolean isFindByPhone() {
        return this.findByPhone;
    }

    public final boolean isGroupsFromAnyone() {
        return this.groupsFromAnyone;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Privacy)) {
            return false;
        }
        Privacy that = (Privacy) other;
        if (this.lastSeen != that.lastSeen) {
            return false;
        }
        if (this.readReceipts != that.readReceipts) {
            return false;
        }
        if (this.typing != that.typing) {
            return false;
        }
        if (this.findByPhone != that.findByPhone) {
            return false;
        }
        if (this.groupsFromAnyone != that.groupsFromAnyone) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. They are folded
        // with multiplier 31 in field order, from lastSeen to groupsFromAnyone.
        int result = this.lastSeen ? 1231 : 1237;
        int result2 = (((((((result * 31) + (this.readReceipts ? 1231 : 1237)) * 31) + (this.typing ? 1231 : 1237)) * 31) + (this.findByPhone ? 1231 : 1237)) * 31) + (this.groupsFromAnyone ? 1231 : 1237);
        return result2;
    }

    public final String toString() {
        boolean l = this.lastSeen;
        boolean r = this.readReceipts;
        boolean y = this.typing;
        boolean f = this.findByPhone;
        boolean i = this.groupsFromAnyone;
        return "Privacy(lastSeen=" + l + ", readReceipts=" + r + ", typing=" + y + ", findByPhone=" + f + ", groupsFromAnyone=" + i + ")";
    }
}
