/*
 * Wraps a friend as a keyed list entry. Equality and hash code follow the whole wrapped friend,
 * while the key is only the friend's user id, so two items with different friend data but the same
 * user share one key.
 */
package app.ui4;

import com.dallevio.mellatix.data.Friend;

import kotlin.jvm.internal.Intrinsics;

public final class FriendItem implements Keyed {
    public final Friend friend;

    public FriendItem(Friend friend) {
        Intrinsics.checkNotNullParameter(friend, "friend");

        this.friend = friend;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FriendItem)) {
            return false;
        }
        FriendItem outerParam = (FriendItem) other;
        if (!Intrinsics.areEqual(this.friend, outerParam.friend)) {
            return false;
        }
        return true;
    }

    /**
     * The key depends only on the user id, not on the other friend fields that equals compares.
     */
    public final String getKey() {
        return this.friend.getUser().getId();
    }

    public final int hashCode() {
        return this.friend.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FriendItem(friend=");
        sb.append(this.friend);
        sb.append(")");
        return sb.toString();
    }
}
