/*
 * Sticker value pairing a code with an emoji; the only constructor sets the same fixed pair, so
 * every instance it builds equals every other.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

public final class Sticker {
    public static final int $stable = 0;
    private final String code;
    private final String emoji;

    public Sticker() {
        // Both fields are fixed defaults; the constructor takes no arguments.
        this.code = "1f44b";
        this.emoji = "👋";
    }

    public final String getCode() {
        return code;
    }

    public final String getEmoji() {
        return emoji;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sticker)) {
            return false;
        }
        Sticker sticker = (Sticker) obj;
        // Both fields must match for two stickers to be equal.
        return Intrinsics.areEqual(this.code, sticker.code) && Intrinsics.areEqual(this.emoji, sticker.emoji);
    }

    @Override
    public final int hashCode() {
        // hash = code.hashCode()*31 + emoji.hashCode(), consistent with equals comparing both
        // fields.
        return this.emoji.hashCode() + (this.code.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String code = this.code;
        String emoji = this.emoji;
        return "Sticker(code=" + code + ", emoji=" + emoji + ")";
    }
}
