package app.ui4

import com.dallevio.mellatix.MellatixApp

// Clears the previous results, then searches after a short pause once the trimmed query has at least two characters.
class SearchAction(
    private val searchResults: s2.v_2<*>,
    private val indexState: i2.d1_2,
    private val loadingState: i2.f1_2<Boolean>,
    private val queryValidState: i2.f1_2<Boolean>,
    private val queryState: i2.f1_2<String>,
    private val app: MellatixApp,
    private val query: String,
    private val statusState: i2.f1_2<*>,
    private val pagingState: i2.f1_2<*>,
    private val selectionState: i2.f1_2<*>,
) {
    suspend operator fun invoke() {
        searchResults.clear()
        (indexState as i2.v2_2).h(-1)
        loadingState.value = false
        // E.g. " a " trims to one character and returns here, after the old results are already
        // cleared.
        if (!queryValidState.value || qg.n_2.P1(queryState.value).toString().length < 2) {
            return
        }

        ai.a_2.P(350L)
        runSearch(app, searchResults, query, statusState, loadingState, queryState, pagingState)

        // The first result is selected only when the search returned at least one.
        if (!searchResults.isEmpty()) {
            selectResult(searchResults, indexState, selectionState, 0)
        }
    }
}
