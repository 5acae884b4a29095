package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Handles each change of the session state collected by observeLookJob. */
class SessionStateCollector(private val app: MellatixApp,
                            private val scope: CoroutineScope) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { onSessionChanged(value) }

    // Signed in: start realtime and sync the look with the server. Signed out: stop realtime
    // and clear the per-account stores and caches.
    suspend fun onSessionChanged(connected: Boolean) {
        if (connected) {
            app.realtime.connect()
            // Launched rather than awaited, so emit returns without waiting for the sync.
            scope.launch { syncLookJob(app) }
        } else {
            // Realtime is stopped before any store or cache is cleared.
            app.realtime.disconnect()
            app.reactions.cancelAll()
            app.contacts.clear()
            app.chats.clear()
            app.presence.reset()
            app.history.forget()
            app.thumbnails.clear()
            app.media.clear()
            app.privacy.clearAccount()
        }
    }
}
