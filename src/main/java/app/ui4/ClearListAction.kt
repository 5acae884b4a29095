/*
 * Empties the given snapshot list when invoked; every kind value, including unknown ones, clears
 * it the same way.
 */
package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ClearListAction(
    private val list: SnapshotStateList<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> list.clear()
            1 -> list.clear()
            else -> list.clear()
        }
    }
}
