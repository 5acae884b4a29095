/*
 * Empties the pending list only when confirmClear returns true for the given batches, and
 * otherwise leaves it untouched.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.PendingClearer(
    context: Context,
    batches: List<*>,
    pending: SnapshotStateList<*>,
) {
    if (confirmClear(context, batches)) {
        pending.clear()
    }
}
