package handlers

import android.content.BroadcastReceiver
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.SendMessageRequest
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [text], typed into the inline reply box of a message notification, to the conversation
 * [conversationId] (POST api/conversations/{id}/messages), then posts the conversation's
 * notification again: with the reply added as the user's own message when it was sent, unchanged
 * when it failed, so the reply box stops waiting either way. The broadcast's [result] is finished
 * at the end. The continuation argument is not used.
 */
class ReplyTask(private val context: Context, private val conversationId: String, private val text: String,
                private val result: BroadcastReceiver.PendingResult, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val request = SendMessageRequest(text, UUID.randomUUID().toString(), null, null, null, null, null)
            val sent = runCatching { MellatixApp.instance.api.messenger.send(conversationId, request) }.isSuccess
            // A message notification's id is the conversation id's hash code.
            val id = conversationId.hashCode()
            val notifier = NotificationManagerCompat.from(context)
            val shown = notifier.activeNotifications.firstOrNull { it.id == id }?.notification ?: return
            val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown)
            // A null person marks the message as the user's own.
            if (sent) style?.addMessage(text, System.currentTimeMillis(), null as Person?)
            val builder = NotificationCompat.Builder(context, shown).setOnlyAlertOnce(true)
            if (style != null) builder.setStyle(style)
            runCatching { notifier.notify(id, builder.build()) }
        } finally {
            result.finish()
        }
    }
}
