/*
 * A TrimMode that carries a set of kinds. Equality and hashing depend only on that set.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class ClearRequest implements TrimMode {


    public final Set kinds;

    public ClearRequest( Set kinds) {
        // A null set throws at construction, so kinds is never null afterwards.
        Intrinsics.checkNotNullParameter(kinds, "kinds");

        this.kinds = kinds;
    }

    public boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ClearRequest)
                && Intrinsics.areEqual(this.kinds, ((ClearRequest) other).kinds);
    }

    public int hashCode() {
        return this.kinds.hashCode();
    }

    public String toString() {
        // The text begins with "Clear", not the class name; for example, a set holding A and B
        // gives "Clear(kinds=[A, B])" under AbstractCollection formatting.
        return "Clear(kinds=" + this.kinds + ")";
    }

}
