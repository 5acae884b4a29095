package app.jobs

import com.dallevio.mellatix.MellatixApp

/**
 * Prunes the media cache.
 */
suspend fun clearMediaCacheJob(app: MellatixApp) {
    // Nothing here catches a failure from prune, so it reaches the caller.
    app.media.prune()
}
