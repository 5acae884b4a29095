/*
 * Sends the rules text for messengerId to the API, sending null when the text is blank or only
 * whitespace. On success the returned Conversation replaces conversation.value. On failure the
 * text from Api.errorMessage is written to errorText, and conversation.value stays unchanged.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.SetRulesRequest

suspend fun setRules(
    app: MellatixApp,
    messengerId: String,
    rules: String,
    conversation: MutableState<Conversation?>,
    errorText: MutableState<String?>,
) {
    runCatching {
        app.api.messenger.setRules(messengerId, SetRulesRequest(rules.ifBlank { null }))
    }.onSuccess { conversation.value = it }
        .onFailure { errorText.value = Api.errorMessage(it) }
    Unit
}
