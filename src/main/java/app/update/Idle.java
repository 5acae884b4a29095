/*
 * Single shared instance for the state with nothing in flight. Every Idle object equals every
 * other, and hashCode returns one fixed constant to agree with that.
 */
package app.update;

// Nothing is in flight.
public final class Idle implements UpdateState {

    public static final Idle INSTANCE = new Idle();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Idle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1119407324;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
