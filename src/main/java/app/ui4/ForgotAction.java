/*
 * Stateless singleton auth action: every ForgotAction equals any other ForgotAction, hashes to one
 * fixed constant and prints as Forgot.
 */
package app.ui4;

public final class ForgotAction implements AuthAction {
    public static final ForgotAction INSTANCE = new ForgotAction();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForgotAction)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 903986078;
    }

    public final String toString() {
        return "Forgot";
    }
}
