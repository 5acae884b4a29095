package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.DeletionStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action for the Delete confirm modal: if a deletion was started, marks it as running,
 * clears the error and launches [DeleteAccountAction2].
 */
class DeleteAccountAction(
    private val scope: CoroutineScope,
    private val deletionState: MutableState<DeletionStart?>,
    private val deletingState: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val app: MellatixApp,
    private val confirmState: MutableState<String>,
    private val dialogOpen: MutableState<String>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // With no started deletion the click does nothing.
        deletionState.value?.let { begin ->
            deletingState.value = true
            // Both flags are set before launching, so progress shows and any old error disappears
            // right away.
            errorMessage.value = null
            scope.launch {
                // The captured deletion is passed along, so later changes to deletionState do not
                // affect this run.
                DeleteAccountAction2(
                    app, begin, confirmState, dialogOpen, context, errorMessage, deletingState,
                )(this)
            }
        }
    }
}
