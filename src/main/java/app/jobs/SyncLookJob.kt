package app.jobs

import com.dallevio.mellatix.MellatixApp

/**
 * Reconciles the local look with the one stored on the server: the server's look
 * is applied to the local look and, if that reports a change, the local look is
 * uploaded again. Failures are ignored.
 */
suspend fun syncLookJob(app: MellatixApp) {
    runCatching {
        val look = app.look
        // A false result skips the upload, leaving one request instead of two.
        if (look.applyRemoteLooks(app.api.messenger.look())) {
            app.api.messenger.setLook(app.look.toMap() as Map<String, Any>)
        }
    }
}
