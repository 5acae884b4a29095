/*
 * Lists five call phases in declaration order, from Starting to Connected, and that order also
 * fixes their ordinal values.
 */
package com.dallevio.mellatix.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The phase a call is in. */
public enum CallPhase {
    Starting,
    Incoming,
    Outgoing,
    Connecting,
    Connected;

    private static final EnumEntries<CallPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
