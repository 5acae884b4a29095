/*
 * Holds one private constant, a 20-second grace period expressed in milliseconds.
 */
package com.dallevio.mellatix.data;

public final class CallManagerKt {
    private static final long ReturnGraceMs = 20000L;
}
