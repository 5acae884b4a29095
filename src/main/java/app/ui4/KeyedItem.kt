package app.ui4

/** A list item that carries its own lazy-list key; `ItemMapper` kinds 12 and 13 read its key and its class as content type. */
interface KeyedItem {
    val key: Any
}
