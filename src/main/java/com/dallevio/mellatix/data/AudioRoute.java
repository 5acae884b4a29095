/*
 * Lists the four audio routes an AudioOutput can target, in a fixed order.
 */
package com.dallevio.mellatix.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioRoute {
    Earpiece,
    Speaker,
    Bluetooth,
    Headphones;

    private static final EnumEntries<AudioRoute> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
