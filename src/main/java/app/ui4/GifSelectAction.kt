/*
 * Handles a tap on a GIF. The GIF is wrapped in a GifItem and passed to
 * PermissionActions.selectGif with the query, cursor, list, paging, loading and error states. The
 * input is then closed when the busy flag is set.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Gif
import kotlinx.coroutines.CoroutineScope

class GifSelectAction(
    private val callback: androidx.compose.ui.focus.FocusManager?, private val onDone: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val repository: androidx.compose.runtime.snapshots.SnapshotStateList<Any>, private val query: String, private val cursor: String,
    private val loadingState: MutableState<Boolean>, private val app: MellatixApp, private val scope: CoroutineScope?,
    private val gifsState: MutableState<Boolean>, private val listState: androidx.compose.runtime.MutableIntState, private val pageState: MutableState<Any?>,
    private val fetcher: androidx.compose.foundation.lazy.LazyListState, private val errorState: MutableState<String?>, private val context: Context,
    private val gifList: androidx.compose.runtime.MutableIntState, private val busyState: MutableState<Boolean?>,
) : Function1<Gif, Unit> {
    override fun invoke(gif: Gif) {
        PermissionActions.selectGif(
            repository, query, cursor, loadingState, app, scope, gifsState, listState, pageState,
            fetcher, errorState, context, gifList, "", item = GifItem(gif),
        )
        // Focus and keyboard are touched only while busyState is true, and the flag is reset at
        // the end, so later taps skip this until it is set again.
        if (PermissionActions.isTrue(busyState)) {
            (callback as androidx.compose.ui.focus.FocusManager).clearFocus(true)
            // With no keyboard controller, focus is still cleared.
            if (onDone != null) onDone.hide()
            busyState.value = false
        }
    }
}
