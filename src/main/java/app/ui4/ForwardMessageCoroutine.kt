/*
 * Calls app.api.messenger.forward with messengerId and a ForwardRequest built from messengerName
 * and target. Any thrown error is caught and its text from Api.errorMessage is written to
 * errorText, while success leaves errorText unchanged.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.ForwardRequest

suspend fun forwardMessage(
    app: MellatixApp,
    messengerId: String,
    messengerName: String,
    target: List<String>,
    errorText: MutableState<String?>,
) {
    runCatching {
        app.api.messenger.forward(messengerId, ForwardRequest(messengerName, target))
    }.onFailure { e ->
        errorText.value = Api.errorMessage(e)
    }
    Unit
}
