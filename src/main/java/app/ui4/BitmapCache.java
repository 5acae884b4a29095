/*
 * Least-recently-used bitmap cache that weighs each entry by its bitmap's byte count, so the
 * constructor's size is a byte budget rather than an entry count.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    @Override
    public final int sizeOf(Object obj, Object obj2) {
        ((Number) obj).intValue();
        Bitmap bitmap = (Bitmap) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "value");
        return bitmap.getByteCount();
    }

    public BitmapCache(int i) {
        super(i);
    }
}
