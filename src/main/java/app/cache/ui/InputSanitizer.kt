/*
 * Dispatches on variant to turn one callback into many Compose helpers. It can resize an IntSize
 * or turn it into a slide offset along one axis, and it can convert a time to milliseconds. It can
 * open a read-only snapshot or register one as open, and it can forward focus or root-relative
 * bounds. It also cleans text input, or accepts a copied exception. Every text variant goes
 * through onText, which filters and truncates before calling back.
 */
package app.cache.ui

import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.util.Locale
import kotlin.jvm.internal.Lambda

class InputSanitizer(
    val variant: Int,
    val callback: (Any?) -> Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun onText(value: String) {
        when (variant) {
            // Variants 14, 15 and 16 pass the text through unchanged.
            14, 15, 16 -> callback(value)
            19 -> {
                // Keeps only lowercase letters, digits and underscores of the handle
                val handle = value.trim().removePrefix("@").lowercase(Locale.ROOT)
                val builder = StringBuilder()
                for (c in handle) {
                    // Lowercasing happens before this filter, so uppercase letters survive as
                    // lowercase. For example, " @John.Doe_1 " becomes "johndoe_1".
                    if (c in 'a'..'z' || c in '0'..'9' || c == '_') {
                        builder.append(c)
                    }
                }
                // At most 32 characters are kept, and the cut is made after filtering.
                callback(builder.toString().take(32))
            }
            else -> {
                // Variant 20 keeps only digits and spaces, then cuts to 18 characters. For
                // example, "+1 (555) 0100" becomes "1 555 0100". Char.isDigit also accepts
                // non-ASCII Unicode digits.
                val builder = StringBuilder()
                for (c in value) {
                    if (c.isDigit() || c == ' ') {
                        builder.append(c)
                    }
                }
                callback(builder.toString().take(18))
            }
        }
    }

    /**
     * Variants 4 and 6 slide horizontally by the callback's result for the width, and every other
     * variant slides vertically using the height.
     */
    fun slideOffset(size: IntSize): IntOffset = when (variant) {
        4, 6 -> IntOffset((callback(size.width) as Number).toInt(), 0)
        else -> IntOffset(0, (callback(size.height) as Number).toInt())
    }

    /**
     * Variants 0 and 2 replace the width with the callback's result, and the others replace the
     * height.
     */
    fun resize(size: IntSize): IntSize = when (variant) {
        0, 2 -> IntSize((callback(size.width) as Number).toInt(), size.height)
        else -> IntSize(size.width, (callback(size.height) as Number).toInt())
    }

    override fun invoke(p1: Any?): Any? = when (variant) {
        0, 1, 2, 3 -> resize(p1 as IntSize)
        4, 5, 6, 7 -> slideOffset(p1 as IntSize)
        8 -> callback((p1 as Number).toLong())
        9 -> throw NullPointerException()
        // nanoseconds to milliseconds
        10 -> callback((p1 as Number).toLong() / 1000000L)
        11 -> {
            val invalid = p1 as SnapshotIdSet
            // The id is taken and incremented under the global snapshot lock, so snapshots created
            // at the same time get distinct ids.
            val id = synchronized(lock) { nextSnapshotId++ }
            ReadonlySnapshot(id, invalid, callback as (Any) -> Unit)
        }
        12 -> {
            val snapshot = callback(p1 as SnapshotIdSet) as Snapshot
            synchronized(lock) {
                // The returned snapshot's id is added to the open set under the same lock before
                // the snapshot is handed back.
                openSnapshots = openSnapshots.set(snapshot.id)
            }
            snapshot
        }
        14, 15, 16, 19, 20 -> {
            onText(p1 as String)
            Unit
        }
        17 -> {
            callback((p1 as FocusState).isFocused)
            Unit
        }
        18 -> {
            val coordinates = p1 as LayoutCoordinates
            // The boolean argument true requests clipped bounds, measured in root coordinates.
            callback(coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true))
            Unit
        }
        else -> {
            // Accepts the copied exception only if it kept the original message
            val exception = p1 as Throwable
            // A failure in the callback or in the cast is swallowed, and the result is null.
            runCatching {
                val copy = callback(exception) as Throwable
                // The copy is kept when its message equals the original's message or equals the
                // original's toString(); otherwise the result is null.
                if (exception.message != copy.message && copy.message != exception.toString()) null else copy
            }.getOrNull()
        }
    }
}
