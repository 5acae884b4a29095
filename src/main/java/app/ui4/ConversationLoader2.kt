/*
 * Loads one conversation and its messages into Compose state, first from local history and then
 * from the network. load() shows cached data right away and starts prefetching a message page in
 * the given scope. While that runs, it fetches the conversation from the API. Once the remote
 * conversation replaces the local one, the cached list is trimmed again by its clear time and
 * merged with the fetched page through MessagePager. The result replaces the bubbles and is
 * written back to history. Network failures raise an error message only when no bubbles are shown.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Coalesced
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every result is written into the screen-owned state objects passed
 * in, and the two time maps are updated per user but never cleared.
 */
class ConversationLoader2(
    private val app: MellatixApp,
    private val conversationId: String,
    private val scope: CoroutineScope,
    private val conversationState: MutableState<Conversation?>,
    private val lastReadTimes: SnapshotStateMap<String, Instant>,
    private val lastUpdateTimes: SnapshotStateMap<String, Instant>,
    private val messages: SnapshotStateList<Bubble>,
    private val loadingState: MutableState<Boolean>,
    private val pageLoaderState: LazyListState,
    private val refreshingState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String?>,
    private val coalescer: Coalesced,
) {
    /**
     * Must run in a coroutine. The steps are ordered so cached content reaches the UI before any
     * network call returns.
     */
    suspend fun load() {
        // Lookup order is history by id, then the in-memory chats list, then history's chats. The
        // result is assigned even when all three give null.
        var conversation: Conversation? = this.app.history.getConversation(this.conversationId)
        if (conversation == null) {
            conversation = this.app.chats.state.value?.firstOrNull { it.id == this.conversationId }
            if (conversation == null) {
                conversation = this.app.history.chats()?.firstOrNull { it.id == this.conversationId }
            }
        }

        this.conversationState.value = conversation

        val loadedConversation = this.conversationState.value
        if (loadedConversation != null) {
            this.app.presence.updateUsers(loadedConversation.members)

            // Timestamps that fail to parse are skipped, so an earlier value for that user stays
            // in place.
            for ((userId, value) in loadedConversation.readByKept) {
                val instant = MaterialComponents.parseInstant(value)
                if (instant != null) {
                    this.lastReadTimes[userId] = instant
                }
            }

            for ((userId, value) in loadedConversation.deliveredByKept) {
                val instant = MaterialComponents.parseInstant(value)
                if (instant != null) {
                    this.lastUpdateTimes[userId] = instant
                }
            }
        }

        var list = this.app.history.messages(this.conversationId)
        val clearedAt = this.conversationState.value?.clearedAt
        if (clearedAt != null) {
            val clearedInstant = MaterialComponents.parseInstant(clearedAt)
            if (clearedInstant != null) {
                // Only messages created after the conversation was cleared are kept
                list = list.filter { message: Message ->
                    val instant = MaterialComponents.parseInstant(message.createdAt)
                    instant != null && instant.isAfter(clearedInstant)
                }
            }
        }

        // With an empty cache, the current bubbles and loadingState are left untouched. The
        // mutable snapshot makes clear and addAll appear as one change, so the UI never sees an
        // empty list in between.
        if (!list.isEmpty()) {
            Snapshot.withMutableSnapshot {
                this.messages.clear()
                this.messages.addAll(list.map { Bubble(it) })
            }
            this.loadingState.value = true
        }

        // s is the anchor the prefetch is based on, and it is compared again later. The prefetch
        // runs concurrently with the conversation request below.
        val s = History.lastContent(list)
        val prefetched = this.scope.async {
            MessageListLoader(s, app, conversationId)(this)
        }

        try {
            val conversation2 = this.app.api.messenger.conversation(this.conversationId)
            this.conversationState.value = conversation2

            val loaded2 = this.conversationState.value
            if (loaded2 != null) {
                this.app.history.cacheConversation(loaded2)
            }

            this.refreshingState.value = true

            val loaded3 = this.conversationState.value
            if (loaded3 != null) {
                this.app.presence.updateUsers(loaded3.members)
            }

            // Receipts from the remote conversation overwrite local entries for the same user.
            val readBy = this.conversationState.value?.readByKept
            if (readBy != null) {
                for ((userId, value) in readBy) {
                    val instant = MaterialComponents.parseInstant(value)
                    if (instant != null) {
                        this.lastReadTimes[userId] = instant
                    }
                }
            }

            val deliveredBy = this.conversationState.value?.deliveredByKept
            if (deliveredBy != null) {
                for ((userId, value) in deliveredBy) {
                    val instant = MaterialComponents.parseInstant(value)
                    if (instant != null) {
                        this.lastUpdateTimes[userId] = instant
                    }
                }
            }

            val clearedAt2 = this.conversationState.value?.clearedAt
            val clearedInstant2 = clearedAt2?.let { MaterialComponents.parseInstant(it) }
            // The remote clear time may be newer than the cached one. With clearedAt 10:00,
            // messages at 09:59 and at 10:00 are dropped, since isAfter is strict. A message at
            // 10:01 is kept, and one whose time does not parse is dropped.
            if (clearedInstant2 != null) {
                list = list.filter { message: Message ->
                    val instant = MaterialComponents.parseInstant(message.createdAt)
                    instant != null && instant.isAfter(clearedInstant2)
                }

                Snapshot.withMutableSnapshot {
                    this.messages.removeAll { bubble ->
                        val instant = MaterialComponents.parseInstant(bubble.message.createdAt)
                        instant == null || !instant.isAfter(clearedInstant2)
                    }
                }

                this.app.history.keepMessages(this.conversationId, list)
            }

            // The prefetched page is only usable if the cached list still ends with the same content
            val lastContent = History.lastContent(list)
            // If trimming changed the last content, the prefetched page was anchored on stale
            // data. It is cancelled and refetched from the new anchor, or with no anchor when the
            // list is now empty.
            val fetched = if (lastContent == s) {
                prefetched.await().getOrThrow()
            } else {
                prefetched.cancel()
                val messengerService = this.app.api.messenger
                if (lastContent == null) {
                    messengerService.messages(this.conversationId, null, null, null, null)
                } else {
                    messengerService.messages(this.conversationId, null, null, lastContent, null)
                }
            }

            // Read before the list is replaced, so the scroll decision reflects where the user
            // was. Index 0 or 1 counts as near the top.
            val nearTop = if (this.pageLoaderState.firstVisibleItemIndex <= 1) 1 else 0

            // The merge runs on the Default dispatcher to keep it off the UI thread.
            list = withContext(Dispatchers.Default) {
                MessagePager(app, list, fetched).load()
            }

            Snapshot.withMutableSnapshot {
                this.messages.clear()
                this.messages.addAll(list.map { Bubble(it) })
            }

            if (nearTop != 0 && !fetched.isEmpty()) {
                this.pageLoaderState.scrollToItem(0)
            }

            this.app.history.keepMessages(this.conversationId, list)
        } catch (throwable: Throwable) {
            if (this.messages.isEmpty()) {
                this.errorMessageState.value = Api.errorMessage(throwable)
            }
        }

        // Reached after success or after a caught failure, so the flag and the flush request
        // happen either way.
        this.loadingState.value = true
        this.coalescer.requestFlush()
    }
}
