/*
 * Holds two lists, friends and others, as one value with structural equality. Equality compares
 * both lists, element order included, and the hash combines them as the friends hash times 31 plus
 * the others hash.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class GroupedContactLists {
    public final List friends;
    public final List others;

    /**
     * Both lists must be non-null, because hashCode calls hashCode on each one.
     */
    public GroupedContactLists(List friends, List others) {
        this.friends = friends;
        this.others = others;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupedContactLists)) {
            return false;
        }
        GroupedContactLists outerParam = (GroupedContactLists) other;
        if (!Intrinsics.areEqual(this.friends, outerParam.friends)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.others, outerParam.others)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: a friends hash of 2 and an others hash of 5 give 5 + 62 = 67; swapping the
        // lists gives 2 + 155 = 157, so the order of the lists matters.
        return this.others.hashCode() + (this.friends.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupedContactLists(friends=");
        sb.append(this.friends);
        sb.append(", others=");
        sb.append(this.others);
        sb.append(")");
        return sb.toString();
    }
}
