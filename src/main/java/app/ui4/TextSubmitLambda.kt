package app.ui4

import com.dallevio.mellatix.MellatixApp
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes submitted text by kind: 0 applies and saves it, 1 sets the conversation rules, and any
 * other value renames the conversation.
 */
class TextSubmitLambda(
    private val kind: Int,
    private val textState: MutableState<Boolean?>,
    private val app: MellatixApp,
    private val conversationId: String,
    private val scope: CoroutineScope,
    private val sendingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                // Kind 0 clears the text state to null, while the other kinds set it to false.
                textState.value = null
                applyAndSave(app, conversationId, scope, sendingState, errorState, value)
            }
            1 -> {
                textState.value = false
                // Rules and rename run in a launched coroutine, so invoke returns before the
                // request finishes.
                scope.launch {
                    SetRulesCoroutine(
                        app,
                        conversationId,
                        value,
                        sendingState,
                        errorState,
                    ).run()
                }
            }
            else -> {
                textState.value = false
                scope.launch {
                    RenameConversation(app, conversationId, value, sendingState, errorState)
                        .run()
                }
            }
        }
    }
}
