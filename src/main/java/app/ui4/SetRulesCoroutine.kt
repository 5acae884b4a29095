package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.SetRulesRequest

suspend fun setRules(
    app: MellatixApp,
    messengerId: String,
    rules: String,
    conversation: i2.f1_2,
    errorText: i2.f1_2,
) {
    runCatching {
        // A blank rules string is sent as null; on success the returned value replaces
        // conversation.
        app.api.messenger.setRules(messengerId, SetRulesRequest(rules.ifBlank { null }))
    }.onSuccess { conversation.setValue(it) }
        .onFailure { errorText.setValue(Api.errorMessage(it)) }
    Unit
}
