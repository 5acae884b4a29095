/*
 * After a 600 ms pause, reverse-geocodes the stored Pair on the IO dispatcher and writes the
 * resulting text into resultState. A null session leaves resultState untouched, and the Pair is
 * read before the pause.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun CoroutineScope.statusLoader(
    context: Context,
    sessionState: MutableState<Pair<Double, Double>?>,
    resultState: MutableState<String?>,
) {
    val session = sessionState.value ?: return
    delay(600)
    resultState.value = withContext(Dispatchers.IO) { reverseGeocode(context, session) }
}
