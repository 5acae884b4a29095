/*
 * An ActionMarker that pairs an emoji string with a where string. Equality, hashing and the string
 * form use both strings.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class Face
        implements ActionMarker {


    public final String emoji;


    public final String where;

    public Face( String emoji,  String where) {
        // Both arguments must be non-null, which lets hashCode call their methods directly.
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        Intrinsics.checkNotNullParameter(where, "where");
        this.emoji = emoji;
        this.where = where;
    }

    public boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Face)) {
            return false;
        }
        Face face = (Face) other;
        return Intrinsics.areEqual(this.emoji, face.emoji)
                && Intrinsics.areEqual(this.where, face.where);
    }

    public int hashCode() {
        // Equals 31*emoji.hashCode() + where.hashCode(); for example, emoji "a" (97) and where "b"
        // (98) give 31*97+98 = 3105.
        return this.where.hashCode() + (this.emoji.hashCode() * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Face(emoji=");
        sb.append(this.emoji);
        sb.append(", where=");
        return sb.append(this.where).append(")").toString();
    }
}
