/*
 * Request body carrying a single admin flag; equality and hashing depend only on that flag, so two
 * requests with the same value are interchangeable.
 */
package com.dallevio.mellatix.data;

public final class SetAdminRequest {
    public static final int $stable = 0;
    private final boolean isAdmin;

    public SetAdminRequest(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetAdminRequest)) {
            return false;
        }
        SetAdminRequest setAdminRequest = (SetAdminRequest) obj;
        return this.isAdmin == setAdminRequest.isAdmin;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isAdmin);
    }

    @Override
    public final String toString() {
        return "SetAdminRequest(isAdmin=" + this.isAdmin + ")";
    }
}
