/*
 * Describes the outcome of checking a nickname: the nickname, whether it is available, and an
 * optional reason. Only availability and reason have getters. The nickname is read solely by
 * equals, hashCode and toString, which all cover the three fields.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/** Result of a nickname check: availability and an optional reason. */
public final class NicknameCheck {
    public static final int $stable = 0;
    private boolean available;

    private String reason;
    private String nickname;

    public final boolean getAvailable() {
        return this.available;
    }

    public final String getReason() {
        return this.reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NicknameCheck)) return false;
        NicknameCheck nicknameCheck = (NicknameCheck) other;
        // Compares nickname, available and reason in the same order hashCode folds them, so equal
        // checks always hash alike.
        if (!Intrinsics.areEqual(this.nickname, nicknameCheck.nickname)) return false;
        if (this.available != nicknameCheck.available) return false;
        if (!Intrinsics.areEqual(this.reason, nicknameCheck.reason)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // nickname is dereferenced here and must be non-null, while a null reason adds 0. The hash
        // starts from nickname times 31, then folds in available and finally reason.
        int hash = this.nickname.hashCode() * 31;
        int hashCode = (hash + Boolean.hashCode(this.available)) * 31;
        String reason = this.reason;
        return hashCode + (reason == null ? 0 : reason.hashCode());
    }

    @Override
    public final String toString() {
        String nickname = this.nickname;
        boolean available = this.available;
        String reason = this.reason;
        // Builds text such as NicknameCheck(nickname=ana, available=false, reason=taken), with
        // reason passed last so it follows its label.
        StringBuilder builder = new StringBuilder("NicknameCheck(nickname=");
        builder.append(nickname);
        builder.append(", available=");
        builder.append(available);
        builder.append(", reason=");
        return builder.append(reason).append(")").toString();
    }
}
