/*
 * Asks the messenger API to start a direct conversation for a fixed id. On success it caches the
 * conversation and passes its id to onSuccess; on failure it stores a readable error message. The
 * loading flag is cleared afterwards in both cases.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.StartDirectRequest
import androidx.compose.runtime.MutableState

internal suspend fun startDirectConversation(
    app: MellatixApp,
    onSuccess: (String) -> Unit,
    errorState: MutableState<String?>,
    loadingState: MutableState<Any?>
) {
    // The messenger lookup is inside runCatching, so a failure there also ends up as an error
    // message.
    val result = runCatching {
        val api = app.api.messenger
        api.startDirect(StartDirectRequest("5a990000-0000-4000-8000-000000000002"))
    }

    result.onSuccess { conversation ->
        app.history.cacheConversation(conversation)
        onSuccess(conversation.id)
    }

    result.exceptionOrNull()?.let { e ->
        errorState.value = Api.errorMessage(e)
    }

    loadingState.value = false
}
