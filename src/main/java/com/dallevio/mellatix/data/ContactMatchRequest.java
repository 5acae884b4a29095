/*
 * Gives a list of numbers value semantics by passing equality, hash and text straight through to
 * that list.
 */
package com.dallevio.mellatix.data;

import java.util.List;
import java.util.Objects;

/** Phone numbers sent for contact matching. */
public final class ContactMatchRequest {
    public static final int $stable = 8;
    private final List<String> phoneNumbers;

    public ContactMatchRequest(List<String> phoneNumbers) {
        // The list is kept as passed in, not copied, so later changes to it also change this
        // request's equality and hash.
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactMatchRequest)) {
            return false;
        }
        ContactMatchRequest request = (ContactMatchRequest) o;
        // List equality depends on order, so the same numbers in a different order make unequal
        // requests.
        return Objects.equals(phoneNumbers, request.phoneNumbers);
    }

    @Override
    public final int hashCode() {
        return phoneNumbers.hashCode();
    }

    @Override
    public final String toString() {
        return "ContactMatchRequest(phoneNumbers=" + phoneNumbers + ")";
    }
}
