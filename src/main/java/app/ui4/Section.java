/*
 * Keyed list entry for a heading. Equality and the hash follow the text, and the key is the text
 * with a "section:" prefix, so a heading "Today" has the key "section:Today".
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class Section implements Keyed {
    public final String text;

    public Section(String str) {
        Intrinsics.checkNotNullParameter("text", str);
        this.text = str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Section)) {
            return false;
        }

        final Section section = (Section) other;
        if (!Intrinsics.areEqual(this.text, section.text)) {
            return false;
        }

        return true;
    }

    @Override
    public final String getKey() {
        // Two sections with the same text share a key, which matches equals.
        return "section:" + this.text;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Section(text=");
        sb.append(this.text);
        sb.append(")");
        return sb.toString();
    }
}
