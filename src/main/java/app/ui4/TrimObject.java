/*
 * Singleton TrimMode: every instance compares equal to any other, hashes to one fixed number and
 * prints as Trim, so INSTANCE is enough.
 */
package app.ui4;

public final class TrimObject implements TrimMode {
    public static final TrimObject INSTANCE = new TrimObject();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TrimObject)) return false;
        TrimObject other = (TrimObject) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return -43142626;
    }

    @Override
    public String toString() {
        return "Trim";
    }
}
