/*
 * Holds a User together with a name and a saved-at string, with equality, hashing and text output
 * over all three. The class declares no constructor and no setters, so its own code never assigns
 * these fields.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class SavedContact {
    public static final int $stable = 0;

    /**
     * Only the name is handled as nullable in hashCode. savedAt has no getter and is read only by
     * equals, hashCode and toString.
     */
    private String name;
    private String savedAt;
    private User user;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedContact)) {
            return false;
        }
        SavedContact savedContact = (SavedContact) obj;
        // equals checks user, then name, then savedAt, the same order hashCode folds them in.
        if (!Intrinsics.areEqual(this.user, savedContact.user)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, savedContact.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.savedAt, savedContact.savedAt);
    }

    public final String getName() {
        return this.name;
    }

    public final User getUser() {
        return this.user;
    }

    public final int hashCode() {
        int hashCode = this.user.hashCode() * 31;
        String name = this.name;
        // The hash is (user*31 + nameHash)*31 + savedAt, where nameHash is 0 for a null name.
        return this.savedAt.hashCode() + ((hashCode + (name == null ? 0 : name.hashCode())) * 31);
    }

    public final String toString() {
        User user = this.user;
        String name = this.name;
        String savedAt = this.savedAt;
        StringBuilder sb = new StringBuilder();
        sb.append("SavedContact(user=");
        sb.append(user);
        sb.append(", name=");
        sb.append(name);
        sb.append(", savedAt=");
        return sb.append(savedAt).append(")").toString();
    }
}
