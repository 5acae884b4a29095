package com.dallevio.mellatix.data;

import app.cache.ui.ComposeUtil;
import text.TextUtil;
import xf.o_2;

/**
 * All three fields pass through o_2.Q in the constructor and are final, so an instance keeps the
 * values it was built with.
 */
public final class ResetPasswordRequest {
    public static final int $stable = 0;

    private final String verificationId;
    private final String code;
    private final String newPassword;

    public ResetPasswordRequest(String verificationId, String code, String newPassword) {
        o_2.Q("verificationId", verificationId);
        o_2.Q("code", code);
        o_2.Q("newPassword", newPassword);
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
        ResetPasswordRequest resetPasswordRequest = (ResetPasswordRequest) obj;
        if (!o_2.J(this.verificationId, resetPasswordRequest.verificationId)) {
            return false;
        }
        if (!o_2.J(this.code, resetPasswordRequest.code)) {
            return false;
        }
        return o_2.J(this.newPassword, resetPasswordRequest.newPassword);
    }

    public final int hashCode() {
        // Every field is dereferenced without a null guard. The order verificationId, code,
        // newPassword matches equals and must stay in step with it.
        return this.newPassword.hashCode() + TextUtil.hashString(this.code, this.verificationId.hashCode() * 31, 31);
    }

    public final String toString() {
        String verificationId = this.verificationId;
        String code = this.code;
        String newPassword = this.newPassword;
        StringBuilder builder = ComposeUtil.startBuilder("ResetPasswordRequest(verificationId=", verificationId, ", code=", code, ", newPassword=");
        return TextUtil.finishString(builder, newPassword, ")");
    }
}
