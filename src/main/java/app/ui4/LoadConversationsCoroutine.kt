/*
 * Fetches the conversation list into the state, storing an empty list when the call throws or
 * returns null.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation

private suspend fun loadConversations(
    app: MellatixApp,
    conversationsState: MutableState<List<Conversation>>,
    ) {
    // A failed fetch replaces any previously loaded list instead of keeping it.
    conversationsState.value = runCatching {
        app.api.messenger.conversations()
    }.getOrNull().orEmpty()
}
