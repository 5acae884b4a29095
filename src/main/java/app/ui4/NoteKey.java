/*
 * Keyed value for a note, identified by the key "note:" + text, with equality and hashing over
 * text and the danger flag.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class NoteKey implements Keyed {
    public final String text;
    public final boolean danger;

    /**
     * The only constructor sets danger to true, so in practice two notes compare equal exactly
     * when their texts do.
     */
    public NoteKey(String text) {
        this.text = text;
        this.danger = true;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteKey)) {
            return false;
        }
        NoteKey noteKey = (NoteKey) obj;
        return Intrinsics.areEqual(this.text, noteKey.text) && this.danger == noteKey.danger;
    }

    @Override // app.ui4.Keyed
    public final String getKey() {
        return "note:" + this.text;
    }

    /**
     * Dereferences text, so hashing needs a non-null text even though the constructor does not
     * check it.
     */
    public final int hashCode() {
        int result = this.text.hashCode() * 31;
        return Boolean.hashCode(this.danger) + result;
    }

    public final String toString() {
        return "Note(text=" + this.text + ", danger=" + this.danger + ")";
    }
}
