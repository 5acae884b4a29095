package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the session state and handles every value with [SessionStateCollector].
 */
suspend fun observeLookJob(app: MellatixApp, scope: CoroutineScope) {
    // Values are handled one at a time; the next one waits until the current one has been handled.
    app.session.state.collect(SessionStateCollector(app, scope))
}
