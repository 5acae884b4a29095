/*
 * Immutable request value for phone verification that carries a verification id, a phone number
 * and a code, with equality, hashing and a debug string over those three fields.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyPhoneRequest {
    public static final int $stable = 0;
    private final String code;
    private final String phoneNumber;
    private final String verificationId;

    public VerifyPhoneRequest(String verificationId, String phoneNumber, String code) {
        // phoneNumber is the only argument not passed to Intrinsics.checkNotNullParameter. It is
        // also the only field that hashCode null-tests.
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        Intrinsics.checkNotNullParameter(code, "code");
        this.verificationId = verificationId;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyPhoneRequest)) {
            return false;
        }
        VerifyPhoneRequest verifyPhoneRequest = (VerifyPhoneRequest) obj;
        // Fields are compared in constructor order. areEqual lets two null phone numbers match.
        if (!Intrinsics.areEqual(this.verificationId, verifyPhoneRequest.verificationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, verifyPhoneRequest.phoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, verifyPhoneRequest.code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes verificationId*31^2 + phoneNumber*31 + code, and a null phone number adds 0.
        // For example, hashes of 1, 2 and 3 give 961 + 62 + 3 = 1026.
        int hashCode = this.verificationId.hashCode() * 31;
        String phoneNumber = this.phoneNumber;
        return this.code.hashCode() + ((hashCode + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        String verificationId = this.verificationId;
        String phoneNumber = this.phoneNumber;
        String code = this.code;
        // All three values, the code included, are written out as given. A null phone number
        // prints as null.
        return new StringBuilder("VerifyPhoneRequest(verificationId=").append(verificationId).append(", phoneNumber=").append(phoneNumber).append(", code=").append(code).append(")").toString();
    }
}
