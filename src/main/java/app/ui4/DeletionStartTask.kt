package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.DeletionStart

/**
 * Asks the messenger API to start a deletion, storing the result on success or a readable error
 * message on failure.
 */
class DeletionStartTask(
    private val startResult: MutableState<DeletionStart?>,
    private val errorState: MutableState<String?>,
    private val deletingState: MutableState<Boolean>,
    private val app: MellatixApp
) {

    suspend fun run() {
        runCatching { app.api.messenger.startDeletion() }
            .onSuccess { startResult.value = it }
            .exceptionOrNull()?.let { errorState.value = Api.errorMessage(it) }
        // This line runs after either outcome, so the busy flag is cleared even when the call
        // fails.
        deletingState.value = false
    }
}
