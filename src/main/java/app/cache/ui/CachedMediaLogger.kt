/*
 * Wraps two Compose callbacks in one function object, chosen by variant. With variant 0 it places
 * a Placeable at an offset packed into a Long. With any other variant it writes a semantics
 * content description built from a byte count and a list of entries.
 */
package app.cache.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import app.ui4.NavLambda.Companion.CACHE_USAGE_LABEL as cachedMediaEntryLabel
import app.ui4.formatBytes
import kotlin.jvm.internal.Lambda

class CachedMediaLogger : Lambda<Any?>, (Any?) -> Any? {
    val variant: Int
    val packed: Long
    val payload: Any?

    constructor(packed: Long, payload: Any?) : super(1) {
        variant = 3
        this.packed = packed
        this.payload = payload
    }

    constructor(placeable: Placeable, offset: Long) : super(1) {
        variant = 0
        payload = placeable
        packed = offset
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val layoutScope = p1 as Placeable.PlacementScope
                // packed holds x in its high 32 bits and y in its low 32 bits. For example,
                // 0x0000000A_00000014 places the child at (10, 20).
                with(layoutScope) {
                    (payload as Placeable).place(
                        IntOffset((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
                    )
                }
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // The text is "Cached media: ", then formatBytes of packed, then ". ", then each
                // payload entry mapped through cachedMediaEntryLabel and joined with
                // joinToString's default ", " separator.
                receiver.contentDescription = "Cached media: " + formatBytes(packed) + ". " +
                    (payload as List<*>).joinToString(transform = cachedMediaEntryLabel as (Any?) -> CharSequence)
            }
        }
        // Both branches return Unit.
        return Unit
    }
}
