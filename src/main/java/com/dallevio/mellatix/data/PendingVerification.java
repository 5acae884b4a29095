/*
 * Pairs a verification id with the phone number it concerns while a phone verification is under
 * way. Only getters are exposed, and equals, hashCode and toString all cover both fields.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/** A phone verification in progress: its verification id and phone number. */
public final class PendingVerification {
    public static final int $stable = 0;
    private String phoneNumber;
    private String verificationId;

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getVerificationId() {
        return this.verificationId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingVerification)) return false;
        PendingVerification pendingVerification = (PendingVerification) other;
        // Compares the same two fields hashCode uses, in the same order, keeping the two
        // consistent.
        if (!Intrinsics.areEqual(this.verificationId, pendingVerification.verificationId)) return false;
        if (!Intrinsics.areEqual(this.phoneNumber, pendingVerification.phoneNumber)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // verificationId is dereferenced and must be non-null, whereas a null phoneNumber adds 0.
        // For example, a null phoneNumber gives just verificationId.hashCode() times 31.
        int hash = this.verificationId.hashCode() * 31;
        String phoneNumber = this.phoneNumber;
        return hash + (phoneNumber == null ? 0 : phoneNumber.hashCode());
    }

    @Override
    public final String toString() {
        String verificationId = this.verificationId;
        return "PendingVerification(verificationId=" + verificationId + ", phoneNumber=" + this.phoneNumber + ")";
    }
}
