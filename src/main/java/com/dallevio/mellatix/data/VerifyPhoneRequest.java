package com.dallevio.mellatix.data;

import xf.o_2;

/**
 * Request pairing a verification id with the entered code; phoneNumber is optional.
 */
public final class VerifyPhoneRequest {
    public static final int $stable = 0;
    private final String code;
    private final String phoneNumber;
    private final String verificationId;

    public VerifyPhoneRequest(String verificationId, String phoneNumber, String code) {
        // phoneNumber is the only argument not passed to o_2.Q. It is also the only field that
        // hashCode null-tests.
        o_2.Q("verificationId", verificationId);
        o_2.Q("code", code);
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
        if (!o_2.J(this.verificationId, verifyPhoneRequest.verificationId)) {
            return false;
        }
        if (!o_2.J(this.phoneNumber, verifyPhoneRequest.phoneNumber)) {
            return false;
        }
        if (!o_2.J(this.code, verifyPhoneRequest.code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chain order is verificationId, phoneNumber, code. A null phoneNumber contributes 0.
        int hashCode = this.verificationId.hashCode() * 31;
        String phoneNumber = this.phoneNumber;
        return this.code.hashCode() + ((hashCode + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        String verificationId = this.verificationId;
        String phoneNumber = this.phoneNumber;
        String code = this.code;
        return a.c_2.l(k1.a_2.r("VerifyPhoneRequest(verificationId=", verificationId, ", phoneNumber=", phoneNumber, ", code="), code, ")");
    }
}
