/*
 * One emoji together with the list of user ids who reacted with it. The count is the list size.
 * Equality compares the emoji and then the list, so two lists holding the same ids in a different
 * order only match if that list type's equals allows it.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Reaction {
    public static final int $stable = 8;

    private final String emoji;
    private final List<String> users;

    public Reaction(String emoji, List<String> users) {
        this.emoji = emoji;
        this.users = users;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    public final List<String> getUsers() {
        return this.users;
    }

    public final int getUserCount() {
        return this.users.size();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reaction)) {
            return false;
        }
        Reaction that = (Reaction) other;
        if (!Intrinsics.areEqual(this.emoji, that.emoji)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.users, that.users)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equal to 31 times the emoji hash plus the users hash. Neither field is checked for null.
        return this.users.hashCode() + (this.emoji.hashCode() * 31);
    }

    public final String toString() {
        String e = this.emoji;
        List<String> u = this.users;
        return "Reaction(emoji=" + e + ", users=" + u + ")";
    }
}
