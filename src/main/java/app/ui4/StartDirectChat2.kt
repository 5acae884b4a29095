package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api

/**
 * Resolves a phone number to a registered user via `matchContacts` and opens a direct chat with
 * `startDirect`; if no user matches, a [SharedContactCard] is prepared instead.
 */
suspend fun StartDirectChat2(
    rawPhone: String,
    name: String,
    app: MellatixApp,
    onOpenChat: (String) -> Unit,
    syncError: androidx.compose.runtime.MutableState<String?>,
    pendingSharedContact: androidx.compose.runtime.MutableState<SharedContactCard?>
) {
    // A blank phone skips the lookup. A failed lookup and no match both lead to a shared contact
    // card, not an error.
    val resolved = if (rawPhone.isBlank()) null else {
        kotlin.runCatching { app.api.messenger.matchContacts(com.dallevio.mellatix.data.ContactMatchRequest(listOf(rawPhone))).firstOrNull()?.user }.getOrNull()
    }
    if (resolved == null) {
        pendingSharedContact.value = SharedContactCard(name, rawPhone)
        return
    }
    // onOpenChat runs only if startDirect succeeds. A failure goes to syncError.
    runCatching {
        app.api.messenger.startDirect(com.dallevio.mellatix.data.StartDirectRequest(resolved.id))
    }.onSuccess { conversation ->
        onOpenChat(conversation.id)
    }.onFailure { error ->
        syncError.value = Api.errorMessage(error)
    }
}
