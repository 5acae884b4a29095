package app.ui4;

public final class Title implements ActionMarker {
    public final String title;
    public final e3.f_2 icon;

    public Title(String title, e3.f_2 icon) {
        // Both arguments are checked here, so equals, hashCode and toString use them without null
        // handling.
        xf.o_2.Q("title", title);
        xf.o_2.Q("icon", icon);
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
        return xf.o_2.J(this.title, title.title) && xf.o_2.J(this.icon, title.icon);
    }

    @Override
    public final int hashCode() {
        return this.icon.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Title(title=" + this.title + ", icon=" + this.icon + ")";
    }
}
