/*
 * Pairs a User with the contact details it is known by: a name and phone number, both passed to
 * Intrinsics.checkNotNullParameter, and a photo URI that may be null. copy builds a new instance
 * around the existing user with replaced contact fields. Equality and hashing cover all four
 * fields, and a null photoUri counts as hash 0.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class Friend {
    public static final int $stable = 0;
    private final String name;
    private final String phoneNumber;
    private final User user;
    private final String photoUri;

    /**
     * The user comes first among the arguments even though name is the first field. Name,
     * phoneNumber and user go to Intrinsics.checkNotNullParameter, while photoUri is stored without
     * that call and may be null.
     */
    public Friend(User user, String name, String phoneNumber, String photoUri) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(user, "user");
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.user = user;
        this.photoUri = photoUri;
    }

    /** Copies the friend with new contact details, keeping its user. */
    public static Friend copy(Friend friend, String name, String phoneNumber, String photoUri) {
        // Only the user is carried over. A caller who wants to keep a contact field must pass its
        // current value back in, e.g. copy(f, f.getName(), newPhone, f.getPhotoUri()).
        User user = friend.user;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(user, "user");
        return new Friend(user, name, phoneNumber, photoUri);
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    public final User getUser() {
        return this.user;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Friend)) {
            return false;
        }
        Friend friend = (Friend) obj;
        if (!Intrinsics.areEqual(this.name, friend.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, friend.phoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, friend.user)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoUri, friend.photoUri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in name, then phoneNumber through String.hashCode, then adds user and scales by 31
        // before the photo term. This follows the field order of equals.
        int combined = (this.name.hashCode() * 31 + this.phoneNumber.hashCode()) * 31;
        int hashCode = (this.user.hashCode() + combined) * 31;
        String photoUri = this.photoUri;
        return hashCode + (photoUri == null ? 0 : photoUri.hashCode());
    }

    @Override
    public final String toString() {
        String name = this.name;
        String phoneNumber = this.phoneNumber;
        User user = this.user;
        String photoUri = this.photoUri;
        StringBuilder builder = new StringBuilder("Friend(name=").append(name).append(", phoneNumber=").append(phoneNumber).append(", user=");
        builder.append(user);
        builder.append(", photoUri=");
        builder.append(photoUri);
        builder.append(")");
        return builder.toString();
    }
}
