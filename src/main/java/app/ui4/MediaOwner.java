/*
 * Pairs an optional caption with optional media actions as a value type; either field may be null,
 * and equals, hashCode and toString all accept that.
 */
package app.ui4;

public final class MediaOwner {
    public final String caption;
    public final MediaActions actions;

    public MediaOwner(String caption, MediaActions actions) {
        this.caption = caption;
        this.actions = actions;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaOwner)) {
            return false;
        }
        MediaOwner outerParam = (MediaOwner) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.caption, outerParam.caption)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.actions, outerParam.actions)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String captionValue = this.caption;
        MediaActions actionsValue = this.actions;
        // A null field counts as 0, so hashing never fails. Example: a null caption and actions
        // hashing to 7 give 7 + 0*31 = 7.
        return (actionsValue != null ? actionsValue.hashCode() : 0) + ((captionValue == null ? 0 : captionValue.hashCode()) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaOwner(caption=");
        sb.append(this.caption);
        sb.append(", actions=");
        sb.append(this.actions);
        sb.append(")");
        return sb.toString();
    }
}
