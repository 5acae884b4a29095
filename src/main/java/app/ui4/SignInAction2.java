/*
 * Stateless singleton auth action: every SignInAction2 equals any other SignInAction2, shares one
 * fixed hash code and prints as SignIn.
 */
package app.ui4;

public final class SignInAction2 implements AuthAction {
    public static final SignInAction2 INSTANCE = new SignInAction2();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignInAction2)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1270301757;
    }

    public final String toString() {
        return "SignIn";
    }
}
