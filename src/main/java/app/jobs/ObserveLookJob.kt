package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the session state and handles every value with [SessionStateCollector].
 */
suspend fun observeLookJob(app: MellatixApp, scope: CoroutineScope) {
    // Values are handled one at a time; the next one waits until the current one has been handled.
    app.session.signedIn.collect(SessionStateCollector(app, scope))
}

/** [observeLookJob] as a coroutine body for launch, run in the launched coroutine's scope. */
class ObserveLookJob(private val app: MellatixApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeLookJob(app, scope)
}
