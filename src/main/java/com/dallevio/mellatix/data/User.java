/*
 * Immutable user profile value with ten fields. It provides field-by-field equality, hashing and a
 * debug string, plus a static helper that copies a profile with the setup flag forced on. equals
 * and hashCode use the same ten fields, so users that are equal also hash alike.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class User {
    public static final int $stable = 0;
    private final String fullName;
    private final String id;
    private final String lastSeenAt;
    private final boolean needsSetup;
    private final String nickname;
    private final String phoneNumber;
    private final String photoUrl;
    private final boolean isVirtual;
    private final boolean isOnline;
    private final boolean isDeleted;

    /**
     * Stores the arguments as given, with no null checks. A null id or fullName is accepted here,
     * but hashCode then throws NullPointerException when it dereferences that field.
     */
    public User(String id, String fullName, String phoneNumber, String photoUrl, boolean isVirtual, String lastSeenAt, boolean isOnline, boolean isDeleted, String nickname, boolean needsSetup) {
        this.id = id;
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.isVirtual = isVirtual;
        this.lastSeenAt = lastSeenAt;
        this.isOnline = isOnline;
        this.isDeleted = isDeleted;
        this.nickname = nickname;
        this.needsSetup = needsSetup;
    }

    /** Returns a copy of the given user with {@code needsSetup} set. */
    public static User withNeedsSetup(User profile) {
        // Every field except needsSetup is read from the source profile. A null profile throws
        // NullPointerException at this first read.
        String id = profile.id;
        String fullName = profile.fullName;
        String phoneNumber = profile.phoneNumber;
        String photoUrl = profile.photoUrl;
        boolean isVirtual = profile.isVirtual;
        String lastSeenAt = profile.lastSeenAt;
        boolean isOnline = profile.isOnline;
        boolean isDeleted = profile.isDeleted;
        String nickname = profile.nickname;
        // Only id and fullName are passed to Intrinsics.checkNotNullParameter here. hashCode calls
        // id.hashCode() with no null test, while phoneNumber, photoUrl, lastSeenAt and nickname are
        // each null-tested there.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        // The last argument is always true. A profile that already needs setup therefore comes
        // back equal to its input, though as a separate object.
        return new User(id, fullName, phoneNumber, photoUrl, isVirtual, lastSeenAt, isOnline, isDeleted, nickname, true);
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLastSeenAt() {
        return this.lastSeenAt;
    }

    public final boolean getNeedsSetup() {
        return this.needsSetup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        User user = (User) obj;
        // Fields are compared in constructor order. Intrinsics.areEqual treats two nulls as equal,
        // so two users that both have a null phone number, photo, last-seen value or nickname
        // still match.
        if (!Intrinsics.areEqual(this.id, user.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullName, user.fullName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, user.phoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoUrl, user.photoUrl)) {
            return false;
        }
        if (this.isVirtual != user.isVirtual) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastSeenAt, user.lastSeenAt)) {
            return false;
        }
        if (this.isOnline != user.isOnline) {
            return false;
        }
        if (this.isDeleted != user.isDeleted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, user.nickname)) {
            return false;
        }
        // needsSetup takes part in equality, so a withNeedsSetup copy differs from its source
        // whenever the source had the flag false.
        return this.needsSetup == user.needsSetup;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    @Override
    public final int hashCode() {
        // Polynomial hash with multiplier 31 over all ten fields in constructor order: id is
        // weighted by 31^9 and needsSetup by 1. Overflow wraps silently. Null strings add 0.
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping only needsSetup
        // from false to true lowers the hash by 6.
        int c = (this.id.hashCode() * 31 + this.fullName.hashCode()) * 31;
        String phoneNumber = this.phoneNumber;
        int hashCode = (c + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31;
        String photoUrl = this.photoUrl;
        int h = ((hashCode + (photoUrl == null ? 0 : photoUrl.hashCode())) * 31 + Boolean.hashCode(this.isVirtual)) * 31;
        String lastSeenAt = this.lastSeenAt;
        int h2 = (((h + (lastSeenAt == null ? 0 : lastSeenAt.hashCode())) * 31 + Boolean.hashCode(this.isOnline)) * 31 + Boolean.hashCode(this.isDeleted)) * 31;
        String nickname = this.nickname;
        return Boolean.hashCode(this.needsSetup) + ((h2 + (nickname != null ? nickname.hashCode() : 0)) * 31);
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final boolean isOnline() {
        return this.isOnline;
    }

    public final boolean isVirtual() {
        return this.isVirtual;
    }

    @Override
    public final String toString() {
        String id = this.id;
        String fullName = this.fullName;
        String phoneNumber = this.phoneNumber;
        String photoUrl = this.photoUrl;
        boolean isVirtual = this.isVirtual;
        String lastSeenAt = this.lastSeenAt;
        boolean isOnline = this.isOnline;
        boolean isDeleted = this.isDeleted;
        String nickname = this.nickname;
        boolean needsSetup = this.needsSetup;
        StringBuilder builder = new StringBuilder("User(id=").append(id).append(", fullName=").append(fullName).append(", phoneNumber=");
        builder.append(phoneNumber).append(", photoUrl=").append(photoUrl).append(", isVirtual=");
        builder.append(isVirtual);
        builder.append(", lastSeenAt=");
        builder.append(lastSeenAt);
        builder.append(", isOnline=");
        builder.append(isOnline);
        builder.append(", isDeleted=");
        builder.append(isDeleted);
        builder.append(", nickname=");
        builder.append(nickname);
        builder.append(", needsSetup=");
        builder.append(needsSetup);
        builder.append(")");
        return builder.toString();
    }
}
