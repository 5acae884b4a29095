/*
 * Bundles a flag saying whether a media item is the user's own with three callbacks, for reply,
 * forward and delete. Equality compares the flag and then each callback through its own equals.
 * Only onReply has a getter; the other fields are read directly.
 */
package app.ui4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


public final class MediaActions {
    public final boolean mine;
    public final Function0 onReply;
    public final Function0 onForward;
    public final Function0 onDelete;

    /**
     * No argument is checked here, but hashCode calls hashCode on every callback, so all three
     * must be non-null.
     */
    public MediaActions(boolean mine, Function0 onReply, Function0 onForward, Function0 onDelete) {
        this.mine = mine;
        this.onReply = onReply;
        this.onForward = onForward;
        this.onDelete = onDelete;
    }

    public final Function0 getOnReply() {
        return this.onReply;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaActions)) {
            return false;
        }
        MediaActions outerParam = (MediaActions) other;
        if (this.mine != outerParam.mine) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onReply, outerParam.onReply)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onForward, outerParam.onForward)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onDelete, outerParam.onDelete)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = Boolean.hashCode(this.mine);
        // Folds the hashes in field order with multiplier 31; Boolean.hashCode seeds the fold with
        // 1231 for true or 1237 for false. Example with component hashes 1, 2, 3 and 4: 1*31+2 =
        // 33, 33*31+3 = 1026, 1026*31+4 = 31810.
        return this.onDelete.hashCode() + ((this.onForward.hashCode() + ((this.onReply.hashCode() + (i * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaActions(mine=");
        sb.append(this.mine);
        sb.append(", onReply=");
        sb.append(this.onReply);
        sb.append(", onForward=");
        sb.append(this.onForward);
        sb.append(", onDelete=");
        sb.append(this.onDelete);
        sb.append(")");
        return sb.toString();
    }
}
