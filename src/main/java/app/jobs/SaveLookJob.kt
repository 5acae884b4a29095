package app.jobs

import com.dallevio.mellatix.MellatixApp

/**
 * Uploads the given look to the server; a failure is ignored.
 */
suspend fun saveLookJob(app: MellatixApp, look: Map<String, Any?>) {
    // The result is discarded, so callers never learn whether the upload succeeded.
    runCatching { app.api.messenger.setLook(look) }
}
