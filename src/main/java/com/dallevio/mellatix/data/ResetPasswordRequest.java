/*
 * Groups a verification id, a code and a new password into one value that is compared and hashed
 * over all three strings in declaration order.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * All three fields pass through Intrinsics.checkNotNullParameter in the constructor and are final,
 * so an instance keeps the values it was built with.
 */
public final class ResetPasswordRequest {
    public static final int $stable = 0;

    private final String verificationId;
    private final String code;
    private final String newPassword;

    public ResetPasswordRequest(String verificationId, String code, String newPassword) {
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        this.verificationId = verificationId;
        this.code = code;
        this.newPassword = newPassword;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResetPasswordRequest)) {
            return false;
        }
        // Fields are compared in declaration order and the method returns at the first mismatch.
        ResetPasswordRequest resetPasswordRequest = (ResetPasswordRequest) obj;
        if (!Intrinsics.areEqual(this.verificationId, resetPasswordRequest.verificationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, resetPasswordRequest.code)) {
            return false;
        }
        return Intrinsics.areEqual(this.newPassword, resetPasswordRequest.newPassword);
    }

    public final int hashCode() {
        // The hash is (verificationId*31 + code)*31 + newPassword. With "a", "b", "c" (97, 98, 99)
        // that is (3007+98)*31+99 = 96354.
        return this.newPassword.hashCode() + (this.verificationId.hashCode() * 31 + this.code.hashCode()) * 31;
    }

    public final String toString() {
        String verificationId = this.verificationId;
        String code = this.code;
        String newPassword = this.newPassword;
        // The builder spans two statements but yields one string,
        // ResetPasswordRequest(verificationId=..., code=..., newPassword=...), with each value
        // written as is.
        StringBuilder builder = new StringBuilder("ResetPasswordRequest(verificationId=").append(verificationId).append(", code=").append(code).append(", newPassword=");
        return builder.append(newPassword).append(")").toString();
    }
}
