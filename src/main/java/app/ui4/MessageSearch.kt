package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Message
import kotlinx.coroutines.CancellationException

/** How many hits one search asks the server for. */
private const val SearchPage = 50

/**
 * The open chat's ([MellatixApp.activeConversationId]) messages holding [query], newest first, into
 * [results] while [loading]; [status] says why there are none (nothing matched, or the failure), and
 * [paging] whether every hit came (fewer than a page). Hits that come after [queryState] moved on are
 * dropped.
 */
suspend fun runSearch(app: MellatixApp, results: SnapshotStateList<*>, query: String, status: MutableState<*>, loading: MutableState<Boolean>,
                      queryState: MutableState<String>, paging: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") val note = status as MutableState<String?>
    @Suppress("UNCHECKED_CAST") val hits = results as SnapshotStateList<Message>
    val chat = app.activeConversationId ?: return
    loading.value = true
    try {
        val found = app.api.messenger.searchMessages(query.trim(), null, chat, SearchPage)
        if (queryState.value != query) return
        hits.addAll(found)
        note.value = if (found.isEmpty()) "No messages found" else null
        @Suppress("UNCHECKED_CAST")
        (paging as MutableState<Boolean>).value = found.size < SearchPage
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        note.value = Api.errorMessage(e)
    } finally {
        loading.value = false
    }
}

/**
 * Hit [index] of [results] becomes the selected one ([indexState]); its message goes to [selection]
 * with the time, so that the chat goes to it and highlights it (SendFromStateContinuation).
 */
fun selectResult(results: SnapshotStateList<*>, indexState: MutableIntState, selection: MutableState<*>, index: Int) {
    val hit = results.getOrNull(index) as? Message ?: return
    indexState.intValue = index
    @Suppress("UNCHECKED_CAST")
    (selection as MutableState<Any?>).value = hit.id to System.nanoTime()
}
