/*
 * Wraps a hint text as a keyed list entry whose equality and hash come from the text alone.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class HintItem implements Keyed {
    public final String text;

    public HintItem(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        this.text = text;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HintItem)) {
            return false;
        }
        HintItem outerParam = (HintItem) other;
        if (!Intrinsics.areEqual(this.text, outerParam.text)) {
            return false;
        }
        return true;
    }

    /**
     * Every hint returns this same key, so a list holding two hints has duplicate keys, and the
     * texts are told apart only through equals.
     */
    public final String getKey() {
        return "hint";
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Hint(text=");
        sb.append(this.text);
        sb.append(")");
        return sb.toString();
    }
}
