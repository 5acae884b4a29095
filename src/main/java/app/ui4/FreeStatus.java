/*
 * Singleton Decision value. Every FreeStatus equals every other, hashCode is a fixed constant, and
 * toString returns "Free".
 */
package app.ui4;

public final class FreeStatus implements Decision {
    public static final FreeStatus INSTANCE = new FreeStatus();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FreeStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 735414134;
    }

    @Override
    public final String toString() {
        return "Free";
    }
}
