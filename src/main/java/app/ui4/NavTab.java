/*
 * Immutable value describing one navigation tab by route, label and icon, with equality over all
 * three.
 */
package app.ui4;

public final class NavTab {
    public final String route;
    public final String label;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;

    public NavTab(String route, String label, androidx.compose.ui.graphics.vector.ImageVector icon) {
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
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.route, navTab.route)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, navTab.label)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.icon, navTab.icon);
    }

    public final int hashCode() {
        // Folds route, then label, with factor 31, multiplies by 31 and adds the icon's hash; a
        // null field throws NullPointerException here, while equals tolerates nulls through
        // areEqual.
        return this.icon.hashCode() + (this.route.hashCode() * 31 + this.label.hashCode()) * 31;
    }

    public final String toString() {
        // Prints as Tab(route=..., label=..., icon=...), using the name Tab rather than the class
        // name.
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
