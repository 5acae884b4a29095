/*
 * Named swatch of three long values, petal, amber and onAccent. Equality and text form go through
 * t_2 helpers rather than plain long comparison and printing.
 */
package app.ui4;

import a3.t_2;
import wf.u_2;

public final class ThemeSwatch {
    public final String name;
    public final long petal;
    public final long amber;
    public final long onAccent;

    public ThemeSwatch(String name, long petal, long amber, long onAccent) {
        this.name = name;
        this.petal = petal;
        this.amber = amber;
        this.onAccent = onAccent;
    }

    public final long getAmber() {
        return this.amber;
    }

    public final String getName() {
        return this.name;
    }

    public final long getOnAccent() {
        return this.onAccent;
    }

    public final long getPetal() {
        return this.petal;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeSwatch)) {
            return false;
        }
        ThemeSwatch themeSwatch = (ThemeSwatch) obj;
        if (!xf.Intrinsics.areEqual(this.name, themeSwatch.name)) {
            return false;
        }
        // Compared with t_2.d, not ==; any change to t_2.d must stay in step with hashCode, which
        // hashes the raw long values.
        if (!t_2.d(this.petal, themeSwatch.petal)) {
            return false;
        }
        if (!t_2.d(this.amber, themeSwatch.amber)) {
            return false;
        }
        return t_2.d(this.onAccent, themeSwatch.onAccent);
    }

    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        int colorConstant = t_2.h;
        int unsignedConstant = u_2.Y;
        // Folds name, petal and amber in that order through k1.a_2.g with factor 31, then adds the
        // long hash of onAccent.
        return Long.hashCode(this.onAccent) + k1.a_2.g(this.amber, k1.a_2.g(this.petal, hashCode, 31), 31);
    }

    public final String toString() {
        // Prints as Theme(...), each long rendered through t_2.j.
        StringBuilder internal = new StringBuilder("Theme(name=");
        internal.append(this.name);
        internal.append(", petal=");
        internal.append(t_2.j(this.petal));
        internal.append(", amber=");
        internal.append(t_2.j(this.amber));
        internal.append(", onAccent=");
        internal.append(t_2.j(this.onAccent));
        internal.append(")");
        return internal.toString();
    }
}
