package com.dallevio.mellatix.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The list of your conversations, shared between screens.
 * [warm] fills it from [History], [reload] from the server.
 */
class ChatsStore(private val api: Api, private val history: History) {

    /**
     * Null means nothing has been shown yet, which is different from an empty list; warm fills
     * only a null state.
     */
    private val _state = MutableStateFlow<List<Conversation>?>(null)
    val state: StateFlow<List<Conversation>?> = _state

    fun clear() {
        _state.value = null
    }

    /** Pulls the list from the network and remembers it. */
    suspend fun reload() {
        val list = api.messenger.conversations()
        _state.value = list
        history.keepChats(list)
    }

    /** Shows the remembered list when nothing is shown yet, without touching the network. */
    suspend fun warm() {
        if (_state.value != null) return
        // An empty remembered list is not shown, so the state stays null.
        history.chats()?.takeIf { it.isNotEmpty() }?.let { _state.value = it }
    }

    /** Puts a conversation just started at the top of the list, unless it is listed already. */
    fun addConversation(conversation: Conversation) {
        val current = _state.value.orEmpty()
        if (current.none { it.id == conversation.id }) _state.value = listOf(conversation) + current
        history.cacheConversation(conversation)
    }

    /**
     * Shows an already-saved message as its conversation's preview and moves that
     * conversation to the top of the list. A message that already is the preview is ignored.
     */
    fun receiveMessage(message: Message, userId: String) {
        val current = _state.value ?: return
        val index = current.indexOfFirst { it.id == message.conversationId }
        // A message for an unlisted conversation, or a repeat delivery of the current preview,
        // changes nothing, so the unread count is never raised twice for one message.
        if (index < 0 || current[index].lastMessage?.id == message.id) return
        val old = current[index]
        // Your own messages keep the unread count as it was.
        val updated = listOf(
            Conversation.`copy$default`(old, null,
                message,
                if (message.senderUserId == userId) old.unreadCount else old.unreadCount + 1,
                // The later of the two activity times stands.
                maxOf(old.lastActivityAt, message.createdAt), null, 1048575 - 32 - 64 - 128,
            ),
        )
        // For example [A, B, C] with a message for C becomes [C', A, B].
        _state.value = updated + current.filterIndexed { i, _ -> i != index }
    }

    /**
     * Replaces the preview of the conversation whose last message is [messageId],
     * then saves the list.
     */
    suspend fun updateMessage(conversationId: String, messageId: String, message: Message?) {
        val current = _state.value ?: return
        // Matches only while that message is still the preview; edits to older messages leave the
        // list alone.
        val index = current.indexOfFirst { it.id == conversationId && it.lastMessage?.id == messageId }
        if (index < 0) return
        val updated = current.toMutableList().apply {
            this[index] = Conversation.`copy$default`(this[index], null, message, 0, null, null, 1048575 - 32)
        }
        _state.value = updated
        history.keepChats(updated)
    }

    /**
     * After [messageId] is deleted from [conversationId]: while it is the chat's preview, [last]
     * (the newest message left, or none) takes its place, as [updateMessage] does for an edit.
     */
    suspend fun onMessageDeleted(conversationId: String, messageId: String, last: Message?) = updateMessage(conversationId, messageId, last)

    /**
     * Mutes the given chats until [until]: marks them in the list at once, sends one request
     * per chat, and reloads the list from the server when any request failed.
     * Returns whether every request succeeded.
     */
    suspend fun muteConversations(ids: List<String>, until: String): Boolean {
        val muting = ids.toSet()
        _state.value = _state.value?.map { old ->
            if (old.id in muting) Conversation.`copy$default`(old, null, null, 0, null, until, 1048575 - 262144) else old
        }
        // Requests go one after another; a thrown error and a non-success response both count as
        // failed.
        val failed = ids.count { id ->
            runCatching { api.messenger.mute(id, MuteRequest(until)) }.getOrNull()?.isSuccessful != true
        }
        // A failed request leaves the list showing a mute the server doesn't have, so it is reloaded.
        if (failed > 0) runCatching { reload() }
        return failed == 0
    }

}
