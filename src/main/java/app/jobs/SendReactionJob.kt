package app.jobs

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.ReactRequest
import kotlin.coroutines.Continuation

/**
 * Sends a reaction for a message through the messenger service and returns the
 * service's response.
 */
suspend fun sendReactionJob(app: MellatixApp, sessionId: String, messageId: String,
                            reaction: String?) =
    app.api.messenger.react(sessionId, messageId, ReactRequest(reaction))

/**
 * [sendReactionJob] as ReactionOutbox's send function: (conversation id, message id, emoji or
 * null to take the reaction back).
 */
class SendReactionJob(private val app: MellatixApp, completion: Continuation<*>?) : suspend (String, String, String?) -> Message {
    override suspend fun invoke(sessionId: String, messageId: String, reaction: String?): Message =
        sendReactionJob(app, sessionId, messageId, reaction)
}
