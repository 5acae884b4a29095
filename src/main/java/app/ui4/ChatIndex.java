/*
 * Bundles a list with a lookup map, both stored as given without copying; current holds one shared
 * instance.
 */
package app.ui4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatIndex {
    public final List items;
    public final Map lookup;
    public static ChatIndex current;

    public ChatIndex(ArrayList arrayList, HashMap map) {
        this.items = arrayList;
        this.lookup = map;
    }
}
