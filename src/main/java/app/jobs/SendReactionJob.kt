package app.jobs

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.ReactRequest

/**
 * Sends a reaction for a message through the messenger service and returns the
 * service's response.
 */
suspend fun sendReactionJob(app: MellatixApp, sessionId: String, messageId: String,
                            reaction: String) =
    app.api.messenger.react(sessionId, messageId, ReactRequest(reaction))
