/*
 * Value holding a non-null name and phone, with equality, hashing and the string form based on
 * both fields.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class SharedContactCard {

    public final String name;


    public final String phone;


    public SharedContactCard( String name,  String phone) {
        // Null for either argument throws at construction, so both fields are always non-null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");

        this.name = name;
        this.phone = phone;
    }

    public boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SharedContactCard)) {
            return false;
        }
        SharedContactCard sharedContactCard = (SharedContactCard) other;
        return Intrinsics.areEqual(this.name, sharedContactCard.name)
                && Intrinsics.areEqual(this.phone, sharedContactCard.phone);
    }

    public int hashCode() {
        // Equals 31*name.hashCode() + phone.hashCode(); for example, name "A" (65) and phone "1"
        // (49) give 31*65+49 = 2064.
        return this.phone.hashCode() + (this.name.hashCode() * 31);
    }

    public String toString() {
        // Produces text such as "SharedContactCard(name=N, phone=1)".
        StringBuilder sb = new StringBuilder("SharedContactCard(name=");
        sb.append(this.name);
        sb.append(", phone=");
        return sb.append(this.phone).append(")").toString();
    }
}
