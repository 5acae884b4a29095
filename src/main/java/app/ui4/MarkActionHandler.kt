/*
 * A click handler that sets or clears one mark on a list of ids through the app's marks store,
 * then empties the shared selection.
 */
package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp

internal class MarkActionHandler(
    private val app: MellatixApp,
    private val ids: List<String>,
    private val pinnedFlag: Boolean,
    private val selection: SnapshotStateList<String>,
    private val variant: Int,
) : () -> Unit {
    fun applyMarks() {
        val marks = app.marks
        // Variant 0 uses "pinned"; any other value uses "archived".
        val kind = if (variant == 0) "pinned" else "archived"

        // The flag is inverted, e.g. pinnedFlag true passes false.
        marks.updateMarks(kind, ids, !pinnedFlag)
        selection.clear()
    }

    override fun invoke() {
        applyMarks()
    }
}
