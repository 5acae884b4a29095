/*
 * Singleton AuthAction with no data: every SignUp is equal to every other, hashes to one constant
 * and prints as "SignUp".
 */
package app.ui4;

public final class SignUp implements AuthAction {
    public static final SignUp INSTANCE = new SignUp();

    public final boolean equals(Object other) {
        return this == other || (other instanceof SignUp);
    }

    public final int hashCode() {
        return 1270302131;
    }

    public final String toString() {
        return "SignUp";
    }
}
