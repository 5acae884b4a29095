/*
 * Replaces the selection with just this message's id and turns selection mode on; every kind does
 * the same.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.data.Message

class ResetMessageAction(val selection: SnapshotStateList<String>, val message: Message, val selectionMode: MutableState<Boolean>, val kind: Int) : Function0<kotlin.Unit> {
    fun perform() {
        when (kind) {
            0 -> {
                // Clearing before adding leaves exactly one id in the list, even if it already
                // held this id.
                selection.clear()
                selection.add(message.id)
                selectionMode.value = true
            }
            else -> {
                selection.clear()
                selection.add(message.id)
                selectionMode.value = true
            }
        }
    }

    override fun invoke(): kotlin.Unit {
        when (kind) {
            0 -> perform()
            else -> perform()
        }
        return Unit
    }

}
