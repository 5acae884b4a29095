/*
 * Holds a needs-password flag, a phone number and a verification id, readable only through
 * getters, with value equality, hashing and toString.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class DeletionStart {
    public static final int $stable = 0;
    /**
     * The class never assigns these fields itself, so under the implicit no-argument constructor
     * they start as false, null and null.
     */
    private boolean needsPassword;
    private String phoneNumber;
    private String verificationId;

    public final boolean getNeedsPassword() {
        return this.needsPassword;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getVerificationId() {
        return this.verificationId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeletionStart)) {
            return false;
        }
        DeletionStart deletionStart = (DeletionStart) other;
        // Compares in the order needsPassword, verificationId, phoneNumber, the same order
        // hashCode and toString use.
        if (this.needsPassword != deletionStart.needsPassword || !Intrinsics.areEqual(this.verificationId, deletionStart.verificationId) || !Intrinsics.areEqual(this.phoneNumber, deletionStart.phoneNumber)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example with default values: Boolean.hashCode(false) is 1237, times 31 gives 38347,
        // times 31 again gives 1188757, and the null strings add 0.
        int needsPasswordHash = Boolean.hashCode(this.needsPassword) * 31;
        String verificationId = this.verificationId;
        int verificationHash = (needsPasswordHash + (verificationId == null ? 0 : verificationId.hashCode())) * 31;
        String phoneNumber = this.phoneNumber;
        return verificationHash + (phoneNumber != null ? phoneNumber.hashCode() : 0);
    }

    public final String toString() {
        boolean needsPassword = this.needsPassword;
        String verificationId = this.verificationId;
        String phoneNumber = this.phoneNumber;
        StringBuilder sb = new StringBuilder();
        sb.append("DeletionStart(needsPassword=");
        sb.append(needsPassword);
        sb.append(", verificationId=");
        sb.append(verificationId);
        sb.append(", phoneNumber=");
        return sb.append(phoneNumber).append(")").toString();
    }
}
