package app.ui4;

import java.util.LinkedHashMap;

/**
 * Shared static cache. A plain LinkedHashMap never evicts on its own, so entries stay until they
 * are removed.
 */
public final class AccessOrderCache {
    public static final AccessOrderCache INSTANCE = new AccessOrderCache();
    // Access-ordered, so iteration starts at the least recently used entry.
    public static final LinkedHashMap cache = new LinkedHashMap<>(6, 0.75f, true);
}
