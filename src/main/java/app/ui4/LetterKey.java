/*
 * Models a Keyed value built from a letter and a section, with value equality over both fields.
 * getKey joins the same two fields into one string, so two equal keys always produce the same key
 * text.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class LetterKey implements Keyed {
    public final String letter;
    public final String section;

    public LetterKey(String letter, String section) {
        Intrinsics.checkNotNullParameter(letter, "letter");
        this.letter = letter;
        this.section = section;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LetterKey)) {
            return false;
        }
        LetterKey letterKey = (LetterKey) obj;
        if (!Intrinsics.areEqual(this.letter, letterKey.letter)) {
            return false;
        }
        return Intrinsics.areEqual(this.section, letterKey.section);
    }

    @Override // app.ui4.Keyed
    public final String getKey() {
        // Builds "letter:" + section + ":" + letter, so section "A" and letter "b" give
        // "letter:A:b"; a null section is printed as "null".
        return "letter:" + this.section + ":" + this.letter;
    }

    public final int hashCode() {
        // Dereferences section with no null check, so hashing needs a non-null section even though
        // the constructor accepts null there.
        return this.section.hashCode() + (this.letter.hashCode() * 31);
    }

    public final String toString() {
        return new StringBuilder("Letter(letter=").append(this.letter).append(", section=").append(this.section).append(")").toString();
    }
}
