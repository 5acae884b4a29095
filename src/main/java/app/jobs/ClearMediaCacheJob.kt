package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Prunes the media cache.
 */
suspend fun clearMediaCacheJob(app: MellatixApp) {
    // Nothing here catches a failure from prune, so it reaches the caller.
    app.media.prune()
}

/** [clearMediaCacheJob] as a coroutine body for launch; the continuation argument is not used. */
class ClearMediaCacheJob(private val app: MellatixApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearMediaCacheJob(app)
}
