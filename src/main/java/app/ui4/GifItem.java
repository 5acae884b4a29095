/*
 * Value wrapper that places a non-null Gif under MarkerInterface; equality and hash follow the
 * wrapped Gif alone.
 */
package app.ui4;

import com.dallevio.mellatix.data.Gif;

public final class GifItem implements MarkerInterface {
    public final Gif gif;

    public GifItem(Gif gif) {
        // A null gif throws here, so hashCode can call gif.hashCode() without a check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gif, "gif");
        this.gif = gif;
    }

    public final Gif getGif() {
        return this.gif;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GifItem)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.gif, ((GifItem) obj).gif);
    }

    public final int hashCode() {
        return this.gif.hashCode();
    }

    public final String toString() {
        // Prints as OfGif(...), not the class name.
        return "OfGif(gif=" + this.gif + ")";
    }
}
