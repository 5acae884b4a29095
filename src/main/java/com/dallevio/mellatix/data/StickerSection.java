/*
 * Titled group of stickers; no constructor or setter here assigns the fields, so they start null
 * and are read through the getters.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerSection {
    public static final int $stable = 8;
    private List<Sticker> stickers;
    private String title;

    // Getters
    public final List<Sticker> getStickers() { return stickers; }
    public final String getTitle() { return title; }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickerSection)) {
            return false;
        }
        StickerSection stickerSection = (StickerSection) obj;
        // List equality is element-wise, so two sections are equal when their titles match and
        // their stickers are equal in the same order.
        return Intrinsics.areEqual(this.title, stickerSection.title) && Intrinsics.areEqual(this.stickers, stickerSection.stickers);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so it requires stickers and title to be
        // non-null.
        return this.stickers.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StickerSection(title=" + this.title + ", stickers=" + this.stickers + ")";
    }
}
