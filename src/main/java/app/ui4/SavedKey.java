/*
 * Singleton Keyed value whose key is always "saved". Any SavedKey equals any other, and all of
 * them share one constant hash code.
 */
package app.ui4;

public final class SavedKey implements Keyed {
    public static final SavedKey INSTANCE = new SavedKey();

    @Override // app.ui4.Keyed
    public final String getKey() {
        return "saved";
    }

    public final boolean equals(Object other) {
        return this == other || (other instanceof SavedKey);
    }

    public final int hashCode() {
        return -1716414606;
    }

    public final String toString() {
        return "Saved";
    }
}
