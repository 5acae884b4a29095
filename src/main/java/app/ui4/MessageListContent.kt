/*
 * One lambda class with two roles chosen by variant. With 0 it fills a LazyListScope with one
 * ChatItemRow per chat item. Any other variant takes an index and returns the callback's value for
 * that item.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class MessageListContent(
    private val variant: Int,
    private val items: List<ChatItem>,
    private val callback: (ChatItem) -> Any?,
) : (Any?) -> Any? {
    /**
     * Fixes variant to 0, the list-building role.
     */
    constructor(items: List<ChatItem>, callback: (ChatItem) -> Any?) : this(0, items, callback)

    fun itemAt(index: Int): Any? {
        // An index outside items throws instead of returning null.
        return callback(items[index])
    }

    override fun invoke(arg: Any?): Any? {
        if (variant == 0) {
            val scope = arg as LazyListScope
            scope.items(items) { item ->
                ChatItemRow(item, callback)
            }
            return Unit
        }
        // The other variants map a list index to the callback's value for that item.
        return itemAt((arg as Number).toInt())
    }
}
