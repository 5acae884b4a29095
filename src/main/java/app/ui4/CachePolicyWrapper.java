/*
 * Wraps a MediaCachePolicy as a TrimMode value whose equality, hash and text form all come from
 * the wrapped policy alone.
 */
package app.ui4;

import com.dallevio.mellatix.data.MediaCachePolicy;

public final class CachePolicyWrapper implements TrimMode {
    public final MediaCachePolicy value;

    public CachePolicyWrapper(MediaCachePolicy value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality needs this exact class, so another TrimMode implementation holding an equal
        // policy is never equal to this one.
        return (other instanceof CachePolicyWrapper) && kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((CachePolicyWrapper) other).value);
    }

    @Override
    public final int hashCode() {
        // value must not be null, since hashCode dereferences it directly, while equals goes
        // through Intrinsics.areEqual.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Policy(value=" + this.value + ")";
    }
}
