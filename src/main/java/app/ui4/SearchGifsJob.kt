/*
 * Fetches one page of GIFs for a query and appends only those whose id is not already listed. On
 * success, gifsState holds the next page and the error is cleared. On failure, errorState gets the
 * message and gifsState becomes null.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Gif
import kotlin.coroutines.cancellation.CancellationException

suspend fun searchGifs(app: MellatixApp, query: String, page: Int, existing: SnapshotStateList<Gif>, gifsState: MutableState<Int?>, errorState: MutableState<String?>) {
    // A blank query becomes null, so "  " is sent as null.
    val query = query.trim().takeIf { it.isNotEmpty() }
    runCatching {
        app.api.messenger.gifs(query, page)
    }.onSuccess { page ->
        existing.addAll(page.gifs.filter { gif -> existing.none { it.id == gif.id } })
        gifsState.value = page.next
        errorState.value = null
    }.onFailure {
        // runCatching also catches cancellation, so it is rethrown to let the coroutine stop
        // instead of showing an error.
        if (it is CancellationException) throw it
        errorState.value = Api.errorMessage(it)
        gifsState.value = null
    }
}
