package callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui4.Bubble
import com.dallevio.mellatix.data.Message

/**
 * A bubble's callback; [kind] picks it: 7 adds the bubble's message to the selection in [target]
 * or takes it off (a pending or failed bubble can't be picked), 8 makes it the reply target.
 */
class ItemCallback(private val item: Bubble, private val kind: Int, private val target: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            7 -> if (!item.pending && !item.failed) {
                val selected = target as SnapshotStateList<String>
                val id = item.message.id
                if (id in selected) selected.remove(id) else selected.add(id)
            }
            else -> (target as MutableState<Any?>).value = item.message as Message
        }
    }
}
