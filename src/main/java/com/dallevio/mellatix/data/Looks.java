/*
 * Immutable snapshot of the five appearance settings that Look builds from its preferences. Only
 * mood is passed to Intrinsics.checkNotNullParameter, while theme and chatWallpaper are stored as
 * given. Equality compares every field, and the hash combines them in the same order.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class Looks {
    public static final int $stable = 0;
    private final String chatWallpaper;
    private final boolean glassBar;
    private final Mood mood;
    private final boolean pureBlack;
    private final String theme;

    public Looks(String theme, Mood mood, String chatWallpaper, boolean pureBlack, boolean glassBar) {
        Intrinsics.checkNotNullParameter(mood, "mood");
        this.theme = theme;
        this.mood = mood;
        this.chatWallpaper = chatWallpaper;
        this.pureBlack = pureBlack;
        this.glassBar = glassBar;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Looks)) {
            return false;
        }
        Looks looks = (Looks) obj;
        if (!Intrinsics.areEqual(this.theme, looks.theme)) {
            return false;
        }
        // Mood is an enum, so an identity comparison is enough for it.
        if (this.mood != looks.mood) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatWallpaper, looks.chatWallpaper)) {
            return false;
        }
        if (this.pureBlack != looks.pureBlack) {
            return false;
        }
        // Once every other field matches, equal glassBar values alone decide that the looks are
        // equal.
        if (this.glassBar == looks.glassBar) {
            return true;
        }
        return false;
    }

    public final String getChatWallpaper() {
        return this.chatWallpaper;
    }

    public final boolean getGlassBar() {
        return this.glassBar;
    }

    public final Mood getMood() {
        return this.mood;
    }

    public final boolean getPureBlack() {
        return this.pureBlack;
    }

    public final String getTheme() {
        return this.theme;
    }

    @Override
    public final int hashCode() {
        // Starts with theme * 31 + mood and scales by 31. It then folds in chatWallpaper through
        // String.hashCode and pureBlack through Boolean.hashCode, and finally adds glassBar's
        // Boolean hash, following the field order of equals.
        return Boolean.hashCode(this.glassBar) + (((this.mood.hashCode() + (this.theme.hashCode() * 31)) * 31 + this.chatWallpaper.hashCode()) * 31 + Boolean.hashCode(this.pureBlack)) * 31;
    }

    @Override
    public final String toString() {
        String theme = this.theme;
        Mood mood = this.mood;
        String chatWallpaper = this.chatWallpaper;
        boolean pureBlack = this.pureBlack;
        boolean glassBar = this.glassBar;
        return "Looks(theme=" + theme + ", mood=" + mood + ", chatWallpaper=" + chatWallpaper + ", pureBlack=" + pureBlack + ", glassBar=" + glassBar + ")";
    }
}
