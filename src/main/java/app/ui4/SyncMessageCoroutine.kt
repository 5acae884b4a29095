package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameNanos
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the chat to [messageId] and highlights it, loading the messages around it
 * first when it is not part of the loaded list.
 */
internal suspend fun syncMessage(
    scope: CoroutineScope,
    app: MellatixApp,
    api: SnapshotStateList<Bubble>,
    listState: LazyListState,
    chatListState: MutableIntState,
    messagesFlow: State<List<Bubble>>,
    isLoading: MutableState<Boolean>,
    isSending: MutableState<Boolean>,
    chatId: String,
    messageId: String,
    highlightedId: MutableState<String?>,
    flashAnim: Animatable<Float, AnimationVector1D>,
    statusText: MutableState<String?>,
) {
    // Null means the message is not visible yet, and the list must be scrolled to it before the
    // smooth scroll below.
    var restOffset = findScrollOffset(listState, messagesFlow, messageId)
    if (restOffset == null) {
        // Dims the flash while the list jumps. Every early return snaps it back to 1.
        flashAnim.animateTo(0.25f, tween(90))
        var targetIndex = messagesFlow.value.indexOfFirst { it.message.id == messageId }
        if (targetIndex < 0) {
            // The message is outside the loaded page: load the messages around it.
            val result = runCatching {
                app.api.messenger.messages(chatId, null, null, null, messageId)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                flashAnim.snapTo(1f)
                statusText.value = Api.errorMessage(error)
                return
            }
            val window = result.getOrThrow()
            // The load can succeed yet leave out the target, for example after it was deleted.
            if (window.none { it.id == messageId }) {
                flashAnim.snapTo(1f)
                statusText.value = "That message is no longer in this chat."
                return
            }
            // Resets loading, send and list state before the loaded window replaces the current
            // messages.
            isLoading.value = true
            chatListState.intValue = 0
            isSending.value = false
            replaceMessages(api, window)
            // Waits one frame so messagesFlow reflects the replaced messages before the index is
            // looked up again.
            withFrameNanos { }
            targetIndex = messagesFlow.value.indexOfFirst { it.message.id == messageId }
            if (targetIndex < 0) {
                flashAnim.snapTo(1f)
                return
            }
        }
        // Lands two items before the target so it is laid out near the viewport with context above
        // it. Clamped to 0 near the start.
        listState.scrollToItem((targetIndex - 2).coerceAtLeast(0))
        // layoutInfo is only updated after the next frame, so the offset must be read after it.
        withFrameNanos { }
        restOffset = findScrollOffset(listState, messagesFlow, messageId)
        if (restOffset == null) {
            // Fallback when the target is still off screen after the first jump.
            listState.scrollToItem(targetIndex)
            withFrameNanos { }
            restOffset = findScrollOffset(listState, messagesFlow, messageId)
        }
        // Launched so the flash restores while the scroll and highlight continue.
        scope.launch { flashAnim.animateTo(1f) }
    }
    // Clearing the id for a frame first makes re-selecting the same message count as a change.
    highlightedId.value = null
    withFrameNanos { }
    highlightedId.value = messageId
    if (restOffset != null) {
        listState.animateScrollBy(restOffset, tween(320, easing = FastOutSlowInEasing))
    }
}

/** Distance to scroll so that the visible item of [messageId] ends up centred, or null when it is not visible. */
private fun findScrollOffset(listState: LazyListState, messagesFlow: State<List<Bubble>>, messageId: String): Float? {
    val layout = listState.layoutInfo
    val itemIndex = messagesFlow.value.indexOfFirst { it.message.id == messageId }
    val info = layout.visibleItemsInfo.firstOrNull { it.index == itemIndex } ?: return null
    // Viewport 1000 and item 200 give centred 400, so an item at offset 700 yields 300. An item
    // taller than the viewport clamps to 0 and aligns its top.
    val centered = (layout.viewportEndOffset - layout.viewportStartOffset - info.size) / 2
    val rawOffset = info.offset - centered.coerceAtLeast(0)
    return rawOffset.toFloat()
}

/** Puts the bubbles of the messages of [window] in the place of those [messages] holds. */
internal fun replaceMessages(messages: MutableList<Bubble>, window: List<Message>) {
    messages.clear()
    messages.addAll(window.map { Bubble(it) })
}

/**
 * The jump to [messageId] in the chat [chatId] as a coroutine body ([syncMessage]): LaunchSendContinuation
 * starts it for the message a chat is opened at, SendFromStateContinuation for a quote's message.
 * [sending] is cleared and [loading] set when the messages around it replace the list, [listIndex]
 * goes back to 0 then, a failure's reason goes to [status], and the message is [highlighted].
 */
class SyncMessageCoroutine(
    private val flash: Animatable<Float, AnimationVector1D>,
    private val listState: LazyListState,
    private val messageId: String,
    private val messages: State<*>,
    private val app: MellatixApp,
    private val chatId: String,
    private val sending: MutableState<*>,
    private val status: MutableState<*>,
    private val listIndex: MutableIntState,
    private val loading: MutableState<*>,
    private val bubbles: SnapshotStateList<*>,
    private val highlighted: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        syncMessage(scope, app, bubbles as SnapshotStateList<Bubble>, listState, listIndex, messages as State<List<Bubble>>,
            loading as MutableState<Boolean>, sending as MutableState<Boolean>, chatId, messageId,
            highlighted as MutableState<String?>, flash, status as MutableState<String?>)
    }
}
