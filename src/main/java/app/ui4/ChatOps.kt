package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Seen
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The chat screen's history helpers: what the open chat shows is written back to the app's
 * history (History), so that the next open shows it at once.
 */
object ChatOps {
    /** Merges messages fetched from the server into the remembered history. */
    suspend fun saveFetched(app: MellatixApp, conversationId: String, fetched: List<Message>, changed: Boolean) =
        persistMessages(app, conversationId, fetched, changed)

    /** Writes the confirmed bubbles as the chat's history; see [persistBubbles]. */
    suspend fun saveBubbles(app: MellatixApp, conversationId: String, bubbles: List<Bubble>, window: MutableState<*>) =
        persistBubbles(app, conversationId, bubbles, window)

    /** The list's spacing between rows, in dp (PlaybackPrefetcher reads it). */
    @JvmField
    val baseSpacing = 2f

    /** Whether the list shows a stretch of older history, so newer messages are still to load. */
    @JvmStatic
    fun isMoreAvailable(newer: MutableState<*>): Boolean = hasDraft(newer)

    /**
     * The messages newer than the list's newest confirmed one, while it shows older history: every
     * one after it comes from the server and is merged in; then the list shows the latest again,
     * its unread [counter] is cleared and it is written back as the chat's history. A failure
     * leaves the list as it was.
     */
    @JvmStatic
    suspend fun syncChats(messages: SnapshotStateList<Bubble>, app: MellatixApp, chatId: String, loading: MutableState<Boolean>,
                          newer: MutableState<Boolean>, counter: MutableIntState) {
        val confirmed = messages.filter { !it.pending && !it.failed }.map { it.message }
        val newest = History.lastContent(confirmed) ?: return
        loading.value = true
        try {
            val fetched = app.api.messenger.messages(chatId, null, null, newest, null)
            val merged = History.merge(confirmed, fetched)
            Snapshot.withMutableSnapshot {
                val waiting = messages.filter { it.pending || it.failed }
                messages.clear()
                messages.addAll(merged.map { Bubble(it) })
                messages.addAll(waiting.filter { w -> merged.none { it.clientMessageId != null && it.clientMessageId == w.message.clientMessageId } })
                newer.value = false
                counter.intValue = 0
            }
            persistBubbles(app, chatId, messages, newer)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        } finally {
            loading.value = false
        }
    }

    /**
     * The page older than the list's oldest confirmed message, put before it; an empty page means
     * the chat's start is reached ([end]). The list is then written back as the chat's history (merged
     * in while it shows older history, see [persistBubbles]). A failure leaves the list as it was.
     */
    @JvmStatic
    suspend fun syncMedia(messages: SnapshotStateList<Bubble>, app: MellatixApp, chatId: String, loading: MutableState<Boolean>,
                          end: MutableState<Boolean>, newer: MutableState<*>) {
        val oldest = messages.firstOrNull { !it.pending && !it.failed }?.message ?: return
        loading.value = true
        try {
            val older = app.api.messenger.messages(chatId, oldest.id, null, null, null)
            val fresh = older.filter { o -> messages.none { it.message.id == o.id } }
            if (fresh.isEmpty()) end.value = true
            messages.addAll(0, fresh.map { Bubble(it) })
            persistBubbles(app, chatId, messages, newer)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        } finally {
            loading.value = false
        }
    }
}

/**
 * True while the list shows a stretch of older history (the chat was opened at a message) rather
 * than the latest messages: new messages are then kept, not shown.
 */
fun hasDraft(window: MutableState<*>): Boolean = when (val v = window.value) {
    is Boolean -> v
    is String -> v.isNotEmpty()
    else -> v != null
}

/** Merges [messages] into the remembered history of the chat, the newer copy of each winning. */
suspend fun persistMessages(app: MellatixApp, conversationId: String, messages: List<Message>, changed: Boolean) {
    val kept = app.history.messages(conversationId)
    // A change to a message that isn't remembered adds nothing.
    val fresh = if (changed) messages.filter { m -> kept.any { it.id == m.id } } else messages
    app.history.keepMessages(conversationId, History.merge(kept, fresh))
}

/**
 * Writes what the list shows (without pending or failed bubbles) as the chat's history; while the
 * list shows older history it is merged in instead, so the newest messages stay remembered.
 */
suspend fun persistBubbles(app: MellatixApp, conversationId: String, bubbles: List<Bubble>, window: MutableState<*>) {
    val shown = bubbles.filter { !it.pending && !it.failed }.map { it.message }
    if (hasDraft(window)) persistMessages(app, conversationId, shown, false)
    else app.history.keepMessages(conversationId, shown)
}

/**
 * The chat input's text becomes [text]. While there is text the hub hears that you type, and hears
 * you stop 4 s after the last change; [typingJob] holds that wait.
 */
fun updateDraft(app: MellatixApp, chatId: String, scope: CoroutineScope, draft: MutableState<String>, typingJob: MutableState<*>, text: String) {
    draft.value = text
    if (text.isBlank()) return
    @Suppress("UNCHECKED_CAST")
    val waiting = typingJob as MutableState<Job?>
    if (waiting.value?.isActive != true) app.realtime.sendTyping(chatId, true)
    waiting.value?.cancel()
    waiting.value = scope.launch { delayedMessageCoroutine(app, chatId) }
}

/** A bubble for a message the server has. */
fun Bubble(message: Message): Bubble = Bubble(message, false, emptyList<Any>(), null, null, 0)

/** A copy of the bubble with the fields given changed. */
fun Bubble.copy(
    message: Message = this.message,
    pending: Boolean = this.pending,
    failed: Boolean = this.failed,
    removing: Boolean = this.removing,
): Bubble = Bubble(message, pending, failed, items, place, removing, pick)

/** Time and date texts of the chat screen, and the About page's text and header icon. */
object MaterialComponents {
    /** Text in [style] and [color]. */
    @androidx.compose.runtime.Composable
    fun StyledText(text: String, style: androidx.compose.ui.text.TextStyle, color: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) =
        AppText(text, style, color, modifier)

    /** The app's mark, [image] on the accent in a rounded tile, as the About page's header shows it. */
    @androidx.compose.runtime.Composable
    fun HeaderIcon(image: androidx.compose.ui.graphics.vector.ImageVector) {
        androidx.compose.foundation.layout.Box(
            androidx.compose.ui.Modifier.size(92.dp).clip(RoundedCornerShape(30.dp)).background(AppColors.accent()),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) { AppIcon(image, AppColors.onAccent(), 44.dp) }
    }

    val sameYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM")
    val otherYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
    private val clock = DateTimeFormatter.ofPattern("HH:mm")

    fun parseInstant(iso: String?): Instant? = app.ui4.parseInstant(iso)

    /** The day separator's text: "Today", "Yesterday" or the date. */
    fun dayLabel(iso: String?): String {
        val d = parseInstant(iso)?.atZone(ZoneId.systemDefault())?.toLocalDate() ?: return ""
        val today = LocalDate.now(ZoneId.systemDefault())
        return when {
            d == today -> "Today"
            d == today.minusDays(1) -> "Yesterday"
            d.year == today.year -> d.format(sameYearFormat)
            else -> d.format(otherYearFormat)
        }
    }

    /** A message's time of day. */
    fun timeOf(iso: String?): String = parseInstant(iso)?.atZone(ZoneId.systemDefault())?.format(clock).orEmpty()

    /** "online", or when the person was last seen. */
    fun lastSeenText(seen: Seen?): String {
        if (seen == null) return ""
        if (seen.online) return "online"
        val at = parseInstant(seen.lastSeenAt) ?: return "last seen recently"
        val ago = Duration.between(at, Instant.now())
        return when {
            ago.toMinutes() < 1 -> "last seen just now"
            ago.toHours() < 1 -> "last seen ${ago.toMinutes()} min ago"
            dayLabel(seen.lastSeenAt) == "Today" -> "last seen at ${timeOf(seen.lastSeenAt)}"
            else -> "last seen ${dayLabel(seen.lastSeenAt).lowercase()} at ${timeOf(seen.lastSeenAt)}"
        }
    }
}
