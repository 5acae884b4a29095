package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.StartDirectRequest
import app.ui4.UserRecord

private suspend fun startConversation(
    viewModel: ChatScreenState,
    appContext: MellatixApp,
    repository: UserRecord,
) {
    // runCatching catches every Throwable, so on failure conversation is null and no chat is
    // opened.
    val result = runCatching {
        appContext.api.messenger.startDirect(
            StartDirectRequest(repository.user.id)
        )
    }
    val conversation = result.getOrNull()

    if (conversation != null) {
        // A conversation that has a clearedAt time drops its locally held messages before it is
        // cached again.
        if (conversation.clearedAt != null) {
            appContext.history.forgetMessages(conversation.id)
        }

        appContext.history.cacheConversation(conversation)
        viewModel.onOpenChat(conversation.id)
    }

    result.exceptionOrNull()?.let { exception ->
        viewModel.draftAttachments.value = Api.errorMessage(exception)
    }

    // Runs after both success and failure.
    viewModel.draftText.value = null
}
