/*
 * Clears the stored status to null, then reruns the contact refresh with that same state and the
 * flags false and true.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp

private suspend fun clearCache(
    clearedState: MutableState<String?>,
    app: MellatixApp,
    context: Context,
    ) {
    clearedState.value = null
    refreshContacts(app, context, clearedState, false, true)
}
