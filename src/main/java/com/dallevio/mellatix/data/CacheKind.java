/*
 * Defines the fixed set of cache categories, each with a label for display. getEntries exposes the
 * constants as a read-only list in declaration order.
 */
package com.dallevio.mellatix.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CacheKind {
    Photos("Photos & previews"),
    Videos("Videos & round notes"),
    Audio("Voice & audio"),
    Files("Files"),
    Metadata("Waveforms & metadata");
    
    private final String label;

    private static final EnumEntries<CacheKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    CacheKind(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public static EnumEntries<CacheKind> getEntries() {
        return $ENTRIES;
    }
}
