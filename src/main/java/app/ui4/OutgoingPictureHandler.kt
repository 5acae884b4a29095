/*
 * Acts as a removal callback that drops an outgoing item from the observed list and deletes a
 * picture's prepared file off the main thread.
 */
package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.data.Outgoing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class OutgoingPictureHandler(
    private val messages: SnapshotStateList<Outgoing>,
    private val scope: CoroutineScope,
) : (Outgoing) -> Unit {
    // Removes the item and deletes its prepared file in the background.
    override fun invoke(outgoing: Outgoing) {
        // Every equal entry goes, not only the first.
        messages.removeAll { it == outgoing }
        if (outgoing is Outgoing.Picture) {
            outgoing.prepared?.file?.let { file ->
                scope.launch(Dispatchers.IO) { file.delete() }
            }
        }
    }
}
