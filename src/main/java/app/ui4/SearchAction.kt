/*
 * Every call starts from an empty result list, with the index at -1 and loading off. runSearch
 * then fills searchResults, and a non-empty outcome selects index 0 through selectResult.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.delay

// Clears the previous results, then searches after a short pause once the trimmed query has at least two characters.
class SearchAction(
    private val searchResults: SnapshotStateList<*>,
    private val indexState: MutableIntState,
    private val loadingState: MutableState<Boolean>,
    private val queryValidState: MutableState<Boolean>,
    private val queryState: MutableState<String>,
    private val app: MellatixApp,
    private val query: String,
    private val statusState: MutableState<*>,
    private val pagingState: MutableState<*>,
    private val selectionState: MutableState<*>,
) {
    suspend operator fun invoke() {
        searchResults.clear()
        indexState.intValue = -1
        loadingState.value = false
        // The length check reads queryState, but runSearch gets the captured query. " a " trims to
        // one character and returns early; "ab" goes on.
        if (!queryValidState.value || queryState.value.trim().toString().length < 2) {
            return
        }

        // If this coroutine is cancelled during the 350 ms pause, runSearch never runs.
        delay(350L)
        runSearch(app, searchResults, query, statusState, loadingState, queryState, pagingState)

        if (!searchResults.isEmpty()) {
            selectResult(searchResults, indexState, selectionState, 0)
        }
    }
}
