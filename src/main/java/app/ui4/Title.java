/*
 * Immutable ActionMarker pairing a non-null title string with an icon; equality, hash and text
 * form all cover both fields.
 */
package app.ui4;

public final class Title implements ActionMarker {
    public final String title;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;

    public Title(String title, androidx.compose.ui.graphics.vector.ImageVector icon) {
        // Both arguments are checked here, which is what lets hashCode dereference them without
        // null checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        this.title = title;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Title)) {
            return false;
        }
        Title title = (Title) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.title, title.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.icon, title.icon);
    }

    @Override
    public final int hashCode() {
        // The hash is title's hash times 31 plus icon's hash, in the same field order as equals.
        return this.icon.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Title(title=" + this.title + ", icon=" + this.icon + ")";
    }
}
