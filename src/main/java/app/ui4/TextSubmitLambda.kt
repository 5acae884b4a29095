/*
 * Turns one submitted text into one of three conversation updates, and changes textState as it
 * goes. The draft path runs updateDraft directly on the calling thread. The rules and rename paths
 * each launch a coroutine in scope. sendingState is cast without a check to the type each path
 * expects, so the state passed in must match kind.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes submitted text by kind: 0 makes it the chat's draft (updateDraft), 1 sets the conversation rules, and any
 * other value renames the conversation.
 */
@Suppress("UNCHECKED_CAST")
class TextSubmitLambda(
    private val kind: Int,
    private val textState: MutableState<Boolean?>,
    private val app: MellatixApp,
    private val conversationId: String,
    private val scope: CoroutineScope,
    private val sendingState: MutableState<*>,
    private val errorState: MutableState<String?>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                // The draft path clears textState to null, while the other two paths set it to
                // false.
                textState.value = null
                // scope is handed to updateDraft instead of being launched here. Its sendingState
                // is treated as holding a String.
                updateDraft(app, conversationId, scope, sendingState as MutableState<String>, errorState, value)
            }
            1 -> {
                textState.value = false
                // Each submit launches its own coroutine, so two quick submits can run at the same
                // time.
                scope.launch {
                    setRules(
                        app,
                        conversationId,
                        value,
                        sendingState as MutableState<Conversation?>,
                        errorState,
                    )
                }
            }
            else -> {
                textState.value = false
                scope.launch {
                    renameConversation(app, conversationId, value, sendingState as MutableState<Conversation?>, errorState)
                }
            }
        }
    }
}
