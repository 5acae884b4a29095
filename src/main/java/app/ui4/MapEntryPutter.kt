/*
 * Stores a reported Rect in result under the key of one item from items, and variant chooses which
 * item.
 */
package app.ui4

import androidx.compose.ui.geometry.Rect

class MapEntryPutter(
    val variant: Int,
    val items: List<MediaPiece>,
    val result: MutableMap<String, Rect>
) : (Rect) -> Unit {

    override fun invoke(value: Rect) {
        // Variants pair up: 0 and 3 pick item 0, 1 and 4 pick item 1, 2 and 5 pick item 2, and any
        // other value picks item 3. items must be long enough for that index.
        val index = when (variant) {
            0, 3 -> 0
            1, 4 -> 1
            2, 5 -> 2
            else -> 3
        }
        result[items[index].key] = value
    }
}
