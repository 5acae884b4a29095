/*
 * Profile update body with an optional full name, an optional nickname and a done flag; null
 * fields are allowed and take part in equals and hashCode as nulls.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class UpdateProfileRequest {
    public static final int $stable = 0;
    private final String fullName;
    private final String nickname;
    private final boolean done;

    /**
     * Each set bit of defaultsMask replaces one argument with its default: 1 sets fullName to
     * null, 2 sets nickname to null, 4 sets done to false; other bits are ignored. Example: mask 5
     * with ("x", "y", true) yields (null, "y", false).
     */
    public UpdateProfileRequest(
            String fullName,
            String nickname,
            boolean done,
            int defaultsMask) {
        this((defaultsMask & 1) != 0 ? null : fullName,
                (defaultsMask & 2) != 0 ? null : nickname,
                (defaultsMask & 4) != 0 ? false : done);
    }

    public UpdateProfileRequest(
            String fullName,
            String nickname,
            boolean done) {
        this.fullName = fullName;
        this.nickname = nickname;
        this.done = done;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateProfileRequest)) {
            return false;
        }
        UpdateProfileRequest updateProfileRequest = (UpdateProfileRequest) obj;
        // Names compare null-aware, so two requests with null in the same fields can still be
        // equal.
        return Intrinsics.areEqual(this.fullName, updateProfileRequest.fullName) &&
                Intrinsics.areEqual(this.nickname, updateProfileRequest.nickname) &&
                this.done == updateProfileRequest.done;
    }

    @Override
    public final int hashCode() {
        // hash = ((fullName or 0)*31 + (nickname or 0))*31 + Boolean.hashCode(done), where a null
        // field counts as 0.
        int hashCode = (this.fullName == null ? 0 : this.fullName.hashCode()) * 31;
        String str = this.nickname;
        return Boolean.hashCode(this.done) +
                (hashCode + (str != null ? str.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        String fullName = this.fullName;
        String nickname = this.nickname;
        boolean done = this.done;
        // String.join with an empty separator just concatenates the parts, and it turns a null
        // name or nickname into the text null.
        StringBuilder builder = new StringBuilder(String.join("",
                "UpdateProfileRequest(fullName=",
                fullName,
                ", nickname=",
                nickname,
                ", done="));
        builder.append(done);
        builder.append(")");
        return builder.toString();
    }
}
