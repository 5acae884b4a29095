/*
 * Wraps a phone contact as a keyed invite entry; equality and hash follow the whole contact.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

import com.dallevio.mellatix.data.PhoneContact;

public final class InviteItem implements Keyed {
    public final PhoneContact contact;

    public InviteItem(PhoneContact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");

        this.contact = contact;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InviteItem)) {
            return false;
        }
        InviteItem outerParam = (InviteItem) other;
        if (!Intrinsics.areEqual(this.contact, outerParam.contact)) {
            return false;
        }
        return true;
    }

    public final String getKey() {
        // Example: a contact whose number is 555 gets the key invite:555; two contacts that share
        // a number share a key even when equals tells them apart.
        return "invite:" + this.contact.getPhoneNumber();
    }

    public final int hashCode() {
        return this.contact.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InviteItem(contact=");
        sb.append(this.contact);
        sb.append(")");
        return sb.toString();
    }
}
