/*
 * Holds a User with a non-null displayName and an optional email; with no equals override, two
 * records compare by identity.
 */
package app.ui4;

import com.dallevio.mellatix.data.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserRecord {
    public final User user;
    public final String displayName;
    public final String email;

    public UserRecord(User user, String name, String email) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(name, "name");
        this.user = user;
        this.displayName = name;
        this.email = email;
    }
}
