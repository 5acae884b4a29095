/*
 * Single shared instance for the checking state. Any Checking object equals any other, and
 * hashCode returns one fixed constant, so equal objects always hash alike.
 */
package app.update;

// Asking the server for the latest release.
public final class Checking implements UpdateState {

    public static final Checking INSTANCE = new Checking();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Checking)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -353959638;
    }

    @Override
    public final String toString() {
        return "Checking";
    }
}
