/*
 * LinkedHashMap from String ids to Gif values that caps itself at 64 entries. The typed overrides
 * answer null, false or the given default for a key or value of the wrong type instead of casting
 * and throwing.
 */
package app.ui4;

import com.dallevio.mellatix.data.Gif;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GifCache extends LinkedHashMap {
    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (Gif) super.remove((String) obj);
    }

    @Override
    public final boolean remove(Object str, Object gif) {
        if (!(str instanceof String)) {
            return false;
        }
        if (!(gif instanceof Gif)) {
            return false;
        }
        return super.remove((String) str, (Gif) gif);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof Gif)) {
            return false;
        }
        return super.containsValue((Gif) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (Gif) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof String)) {
            return defaultValue;
        }
        return (Gif) super.getOrDefault((String) key, (Gif) defaultValue);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // LinkedHashMap calls this after each insertion; once the size passes 64 the eldest entry
        // is dropped, so the map settles at 64. With access order on, eldest means least recently
        // read.
        return super.size() > 64;
    }

    /**
     * Passing true for the last argument gives least-recently-used eviction; false evicts in
     * insertion order.
     */
    public GifCache(int i, float f, boolean z) {
        super(i, f, z);
    }
}
