/*
 * Pairs a required verification id with an optional phone number, and equality, hashing and text
 * output use both.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class SendCodeRequest {
    public static final int $stable = 0;

    private final String verificationId;
    private final String phoneNumber;

    /**
     * verificationId goes through Intrinsics.checkNotNullParameter. phoneNumber does not, and
     * hashCode treats it as nullable.
     */
    public SendCodeRequest(String verificationId, String phoneNumber) {
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        this.verificationId = verificationId;
        this.phoneNumber = phoneNumber;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendCodeRequest)) {
            return false;
        }
        SendCodeRequest sendCodeRequest = (SendCodeRequest) obj;
        if (!Intrinsics.areEqual(this.verificationId, sendCodeRequest.verificationId)) {
            return false;
        }
        // Two requests with the same verificationId and null phone numbers on both sides compare
        // equal, since Intrinsics.areEqual treats two nulls as equal.
        return Intrinsics.areEqual(this.phoneNumber, sendCodeRequest.phoneNumber);
    }

    public final int hashCode() {
        int hashCode = this.verificationId.hashCode() * 31;
        String phoneNumber = this.phoneNumber;
        // A null phone number adds 0. With verificationId "a" the hash is 97*31 = 3007 without a
        // phone, or 3007 plus the phone's String hash with one.
        return hashCode + (phoneNumber == null ? 0 : phoneNumber.hashCode());
    }

    public final String toString() {
        // String concatenation writes a missing phone number as the text null.
        return "SendCodeRequest(verificationId=" + this.verificationId + ", phoneNumber=" + this.phoneNumber + ")";
    }
}
