package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.StartDirectRequest
import app.ui4.UserRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A person's row in search ([ChatListLambda] kind 2): the row shows it is starting (its user's id in
 * draftText, which holds every row back) and the last error goes, then the direct chat is started;
 * it opens on the main thread, whichever thread the answer arrives on.
 */
fun ChatScreenState.openChat(entry: UserRecord) {
    draftText.value = entry.user.id
    draftAttachments.value = null
    scope.launch(Dispatchers.Main) { startConversation(this@openChat, MellatixApp.instance, entry) }
}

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
        viewModel.onOpenChat(conversation)
    }

    result.exceptionOrNull()?.let { exception ->
        viewModel.draftAttachments.value = Api.errorMessage(exception)
    }

    // Runs after both success and failure.
    viewModel.draftText.value = null
}
