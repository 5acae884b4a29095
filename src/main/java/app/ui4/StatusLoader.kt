package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sg.j0_2

suspend fun CoroutineScope.statusLoader(
    context: Context,
    sessionState: MutableState<wf.k_2?>,
    resultState: MutableState<String>,
) {
    // Returns without touching resultState when there is no session.
    val session = sessionState.value ?: return
    // Cancelling the scope during this 600 ms wait means the lookup never runs.
    delay(600)
    resultState.value = withContext(j0_2.b) { ReverseGeocodeJob(context, session) }
}
