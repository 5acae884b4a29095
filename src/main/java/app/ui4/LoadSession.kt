/*
 * Collects the app's reaction event stream for as long as run is active, passing each event to a
 * ReactionResultHandler bound to the token, bubble list and error state.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp

internal class LoadSession(
    private val app: MellatixApp,
    private val token: String,
    private val onLoaded: androidx.compose.runtime.snapshots.SnapshotStateList<Bubble>,
    private val errorState: MutableState<String?>
) {
    suspend fun run() {
        app.reactions.events.collect(ReactionResultHandler(token, onLoaded, errorState))
    }
}
