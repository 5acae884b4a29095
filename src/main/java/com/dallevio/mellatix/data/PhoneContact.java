/*
 * Immutable contact entry of name, phone number and optional photo URI, with value equality over
 * all three. Two entries with the same three strings are interchangeable, so they can be
 * deduplicated in sets or used as map keys.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/** A contact: name, phone number and an optional photo URI. */
public final class PhoneContact {
    public static final int $stable = 0;
    private final String name;
    private final String phoneNumber;

    private final String photoUri;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PhoneContact)) return false;
        PhoneContact phoneContact = (PhoneContact) other;
        if (!Intrinsics.areEqual(this.name, phoneContact.name)) return false;
        if (!Intrinsics.areEqual(this.phoneNumber, phoneContact.phoneNumber)) return false;
        if (!Intrinsics.areEqual(this.photoUri, phoneContact.photoUri)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // name is dereferenced and must be non-null; its hash times 31 is combined with
        // phoneNumber through Strings.hashStep. A null photoUri then adds 0, so a contact without
        // a photo still hashes in line with equals.
        int hash = (this.name.hashCode() * 31 + this.phoneNumber.hashCode()) * 31;
        String photoUri = this.photoUri;
        return hash + (photoUri == null ? 0 : photoUri.hashCode());
    }

    @Override
    public final String toString() {
        String name = this.name;
        String phoneNumber = this.phoneNumber;
        return new StringBuilder("PhoneContact(name=").append(name).append(", phoneNumber=").append(phoneNumber).append(", photoUri=").append(this.photoUri).append(")").toString();
    }

    /**
     * No argument checks run here. photoUri is null-checked in hashCode, while name is not.
     */
    public PhoneContact(String name, String phoneNumber, String photoUri) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.photoUri = photoUri;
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
}
