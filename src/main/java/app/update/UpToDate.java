/*
 * Single shared instance for the up-to-date state. Any UpToDate object equals any other, and
 * hashCode returns one fixed constant, so equal objects hash alike.
 */
package app.update;

// A check completed and nothing was newer.
public final class UpToDate implements UpdateState {

    public static final UpToDate INSTANCE = new UpToDate();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpToDate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1014832492;
    }

    @Override
    public final String toString() {
        return "UpToDate";
    }
}
