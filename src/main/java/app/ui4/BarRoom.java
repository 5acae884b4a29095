/*
 * Value holding two distances, the room above and below. Equality goes through Distance.areEqual
 * and toString goes through Distance.describe.
 */
package app.ui4;

import units.Distance;

public final class BarRoom {
    public final float above;
    public final float below;

    public BarRoom(float above, float below) {
        this.above = above;
        this.below = below;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BarRoom)) {
            return false;
        }

        BarRoom barRoom = (BarRoom) obj;

        // Both fields must match; above is compared first.
        if (!Distance.areEqual(this.above, barRoom.above)) {
            return false;
        }
        return Distance.areEqual(this.below, barRoom.below);
    }

    @Override
    public final int hashCode() {
        // Mixes the two floats as hash(above) * 31 + hash(below).
        return Float.hashCode(this.below) + Float.hashCode(this.above) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BarRoom(above=");
        sb.append(Distance.describe(this.above));
        sb.append(", below=");
        sb.append(Distance.describe(this.below));
        sb.append(")");
        return sb.toString();
    }
}
