/*
 * Singleton Decision value. Any CheckingStatus equals any other, hashCode is a fixed constant, and
 * toString returns "Checking".
 */
package app.ui4;

public final class CheckingStatus implements Decision {
    public static final CheckingStatus INSTANCE = new CheckingStatus();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckingStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1705841124;
    }

    @Override
    public final String toString() {
        return "Checking";
    }
}
