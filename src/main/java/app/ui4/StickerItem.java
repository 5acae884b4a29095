/*
 * Value wrapper that places a non-null Sticker under MarkerInterface, alongside GifItem; equality
 * and hash follow the sticker alone.
 */
package app.ui4;

import com.dallevio.mellatix.data.Sticker;

public final class StickerItem implements MarkerInterface {
    public final Sticker sticker;

    public StickerItem(Sticker sticker) {
        // Null stickers are rejected here, so hashCode can call sticker.hashCode() without a
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sticker, "sticker");
        this.sticker = sticker;
    }

    public final Sticker getSticker() {
        return this.sticker;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickerItem)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.sticker, ((StickerItem) obj).sticker);
    }

    public final int hashCode() {
        return this.sticker.hashCode();
    }

    public final String toString() {
        // Prints as OfSticker(...), not the class name.
        return "OfSticker(sticker=" + this.sticker + ")";
    }
}
