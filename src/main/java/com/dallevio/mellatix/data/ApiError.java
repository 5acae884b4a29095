/*
 * Holds the optional message that Gson reads from a server error body. Equality and hash code
 * depend only on that message, and a null message hashes to 0.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class ApiError {
    public static final int $stable = 0;
    /**
     * Has no setter; Gson fills the field by reflection when parsing the error body, and it stays
     * null when the JSON has no message.
     */
    private String message;

    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ApiError)) return false;
        ApiError apiError = (ApiError) obj;
        if (!Intrinsics.areEqual(this.message, apiError.message)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.message;
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.message;
        StringBuilder sb = new StringBuilder();
        sb.append("ApiError(message=");
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }
}
