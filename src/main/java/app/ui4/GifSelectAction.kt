package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Gif
import kotlinx.coroutines.CoroutineScope

class GifSelectAction(
    private val callback: y2.e_2?, private val onDone: q3.p2_2?,
    private val repository: s2.v_2, private val query: String, private val cursor: String,
    private val loadingState: MutableState<Boolean?>, private val app: MellatixApp, private val scope: CoroutineScope?,
    private val gifsState: MutableState<Gif>, private val listState: i2.d1_2, private val pageState: MutableState<Int>,
    private val fetcher: r1.i0_2, private val errorState: MutableState<Boolean>, private val context: Context,
    private val gifList: i2.d1_2?, private val busyState: MutableState<Boolean?>,
) : Function1<Gif, Unit> {
    override fun invoke(gif: Gif) {
        // Every selection goes through selectGif with an empty string argument before busyState is
        // checked.
        PermissionActions.selectGif(
            repository, query, cursor, loadingState, app, scope, gifsState, listState, pageState,
            fetcher, errorState, context, gifList, "", item = GifItem(gif),
        )
        // If busyState is still true afterwards, the callback gets true twice, onDone runs if
        // present, and busyState is reset so this branch won't repeat until it is set again.
        if (PermissionActions.isTrue(busyState)) {
            (callback as y2.f_2).a(true, true)
            if (onDone != null) (onDone as q3.q1_2).a()
            busyState.value = false
        }
    }
}
