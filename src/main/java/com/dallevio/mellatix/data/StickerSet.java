/*
 * Collection of sticker sections tagged with a source string; no constructor or setter here
 * assigns the fields, and only sections has a getter.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerSet {
    public static final int $stable = 8;
    private List<StickerSection> sections;
    private String source;

    // Getter methods
    public final List<StickerSection> getSections() {
        return sections;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickerSet)) {
            return false;
        }
        StickerSet stickerSet = (StickerSet) obj;
        // Sections compare element-wise, so two sets are equal when the sources match and their
        // sections are equal in the same order.
        return Intrinsics.areEqual(this.source, stickerSet.source) &&
                Intrinsics.areEqual(this.sections, stickerSet.sections);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so it requires sections and source to be
        // non-null.
        return this.sections.hashCode() + (this.source.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StickerSet(source=" + this.source + ", sections=" + this.sections + ")";
    }
}
