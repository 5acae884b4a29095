/*
 * Wraps one page of Gif results together with an optional Integer next value. Both fields are
 * exposed through getters and both take part in equality.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GifPage {
    public static final int $stable = 8;

    private List<Gif> gifs;

    private Integer next;

    public final List<Gif> getGifs() {
        return this.gifs;
    }

    public final Integer getNext() {
        return this.next;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GifPage)) {
            return false;
        }
        GifPage gifPage = (GifPage) obj;
        if (!Intrinsics.areEqual(this.gifs, gifPage.gifs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.next, gifPage.next)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // gifs contributes its List hash times 31 and next adds its own hash, or 0 when null. So a
        // null next and a next of 0 hash alike, though equals still tells them apart.
        int hashCode = this.gifs.hashCode() * 31;
        Integer next = this.next;
        return hashCode + (next == null ? 0 : next.hashCode());
    }

    @Override
    public final String toString() {
        List gifs = this.gifs;
        Integer next = this.next;
        return "GifPage(gifs=" + gifs + ", next=" + next + ")";
    }
}
