/*
 * Holds a password, a verification id and a code, any of which may be null. equals and hashing
 * treat null as an ordinary value.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountRequest {
    public static final int $stable = 0;
    private final String code;
    private final String password;
    private final String verificationId;

    /**
     * The argument order is password, verificationId, code, which differs from the field
     * declaration order. equals, hashCode and toString follow the argument order.
     */
    public DeleteAccountRequest(String password, String verificationId, String code) {
        this.password = password;
        this.verificationId = verificationId;
        this.code = code;
    }

    public final int hashCode() {
        String password = this.password;
        // Each null string adds 0, so a request with all three values null hashes to 0.
        int passwordHash = (password == null ? 0 : password.hashCode()) * 31;
        String verificationId = this.verificationId;
        int verificationHash = (passwordHash + (verificationId == null ? 0 : verificationId.hashCode())) * 31;
        String code = this.code;
        return verificationHash + (code != null ? code.hashCode() : 0);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeleteAccountRequest)) {
            return false;
        }
        DeleteAccountRequest deleteAccountRequest = (DeleteAccountRequest) other;
        if (!Intrinsics.areEqual(this.password, deleteAccountRequest.password) || !Intrinsics.areEqual(this.verificationId, deleteAccountRequest.verificationId) || !Intrinsics.areEqual(this.code, deleteAccountRequest.code)) {
            return false;
        }
        return true;
    }

    public final String toString() {
        String password = this.password;
        String verificationId = this.verificationId;
        String code = this.code;
        StringBuilder sb = new StringBuilder();
        sb.append("DeleteAccountRequest(password=");
        sb.append(password);
        sb.append(", verificationId=");
        sb.append(verificationId);
        sb.append(", code=");
        return sb.append(code).append(")").toString();
    }
}
