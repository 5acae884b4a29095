/*
 * Process-wide holder of one access-ordered GifCache. findGif is synchronized because each read
 * reorders the map; a null id returns null without touching the cache.
 */
package app.ui4;

import com.dallevio.mellatix.data.Gif;

public final class GifCacheHolder {
    public final static GifCacheHolder INSTANCE;
    public final static GifCache cache;

    static {
        GifCacheHolder gifCacheHolder = new GifCacheHolder();
        INSTANCE = gifCacheHolder;
        cache = new GifCache(16, 0.75f, true);
    }

    public final synchronized Gif findGif(String id) {
        return id != null ? (Gif) cache.get(id) : null;
    }
}
