/*
 * Holds a phone number and a user as a value whose equality and hash both depend on both fields.
 */
package com.dallevio.mellatix.data;

import java.util.Objects;

/** A phone number paired with the user it matched. */
public final class ContactMatch {
    public static final int $stable = 0;
    private String phoneNumber;
    private User user;

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final User getUser() {
        return user;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactMatch)) {
            return false;
        }
        ContactMatch match = (ContactMatch) o;
        if (!Objects.equals(phoneNumber, match.phoneNumber)) {
            return false;
        }
        return Objects.equals(user, match.user);
    }

    @Override
    public final int hashCode() {
        // A number hashing to 1 and a user hashing to 2 give 1 * 31 + 2 = 33; swapping the two
        // values gives 2 * 31 + 1 = 63.
        int result = phoneNumber.hashCode() * 31;
        return user.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ContactMatch(phoneNumber=" + phoneNumber + ", user=" + user + ")";
    }
}
