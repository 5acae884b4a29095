/*
 * Immutable pair of the user's privacy toggles, screenGuard and contactCardRows, compared and
 * hashed by both values.
 */
package com.dallevio.mellatix.data;

/** The user's own privacy toggles. */
public final class OwnPrivacy {
    public static final int $stable = 0;
    private final boolean contactCardRows;
    private final boolean screenGuard;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OwnPrivacy)) return false;
        OwnPrivacy ownPrivacy = (OwnPrivacy) other;
        if (this.screenGuard != ownPrivacy.screenGuard) return false;
        if (this.contactCardRows != ownPrivacy.contactCardRows) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // screenGuard is the leading term, times 31, and contactCardRows is added last. This
        // follows the order of equals and toString, not the order the fields are declared in.
        return Boolean.hashCode(this.contactCardRows) + (Boolean.hashCode(this.screenGuard) * 31);
    }

    @Override
    public final String toString() {
        return "OwnPrivacy(screenGuard=" + this.screenGuard + ", contactCardRows=" + this.contactCardRows + ")";
    }

    /**
     * Parameters run screenGuard then contactCardRows, opposite to the field declarations, so call
     * sites must follow this signature.
     */
    public OwnPrivacy(boolean screenGuard, boolean contactCardRows) {
        this.screenGuard = screenGuard;
        this.contactCardRows = contactCardRows;
    }

    public final boolean getContactCardRows() {
        return this.contactCardRows;
    }

    public final boolean getScreenGuard() {
        return this.screenGuard;
    }
}
