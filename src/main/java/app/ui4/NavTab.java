package app.ui4;

/**
 * Navigation tab. Equality covers route, label and icon.
 */
public final class NavTab {
    public final String route;
    public final String label;
    public final e3.f_2 icon;

    public NavTab(String route, String label, e3.f_2 icon) {
        this.route = route;
        this.label = label;
        this.icon = icon;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavTab)) {
            return false;
        }
        NavTab navTab = (NavTab) obj;
        if (!xf.Intrinsics.areEqual(this.route, navTab.route)) {
            return false;
        }
        if (!xf.Intrinsics.areEqual(this.label, navTab.label)) {
            return false;
        }
        return xf.Intrinsics.areEqual(this.icon, navTab.icon);
    }

    public final int hashCode() {
        // route and icon are dereferenced directly, so both must be non-null for hashCode to work.
        return this.icon.hashCode() + a.c_2.c(this.label, this.route.hashCode() * 31, 31);
    }

    /**
     * Output begins with Tab( rather than NavTab(.
     */
    public final String toString() {
        StringBuilder internal = new StringBuilder("Tab(route=");
        internal.append(this.route);
        internal.append(", label=");
        internal.append(this.label);
        internal.append(", icon=");
        internal.append(this.icon);
        internal.append(")");
        return internal.toString();
    }
}
