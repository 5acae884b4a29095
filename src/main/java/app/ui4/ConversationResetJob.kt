/*
 * Restarts a search: it waits out a debounce for non-blank queries, cancels the pending job,
 * clears the results, count and selection, then scrolls to the top.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import groups.GroupActionSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun ConversationResetJob(
    listState: LazyListState,
    query: MutableState<String>,
    pendingJob: MutableState<Job?>,
    count: MutableState<Int>,
    selected: MutableState<Boolean?>,
    gifRepository: SnapshotStateList<Any>,
    app: MellatixApp,
    scope: CoroutineScope,
) {
    // Debounce typing before restarting the search.
    if (query.value.isNotBlank()) delay(350L)
    pendingJob.value?.cancel()
    gifRepository.clear()
    count.value = 0
    selected.value = null
    listState.scrollToItem(0)
    // The query is read after the delay, so the search uses the latest text.
    GroupActionSheet.search(count, pendingJob, selected, gifRepository, app, query.value, scope)
}
