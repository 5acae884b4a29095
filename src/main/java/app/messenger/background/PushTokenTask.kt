package app.messenger.background

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PushTokenRequest
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the server this device's FCM registration token (PUT api/devices/push-token), as
 * MellatixMessagingService.onNewToken asks whenever FCM hands out a new one; the server sends this
 * device's pushes to it. The token is FirebaseMessaging's current one. A failure (no token, no
 * connection, signed out) is dropped: FCM calls onNewToken again with the next token. [kind] is
 * 2, the kind onNewToken starts; the continuation argument is not used.
 */
class PushTokenTask(private val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // Launched on the service's IO scope, so waiting for the task blocks no UI.
            val token = Tasks.await(FirebaseMessaging.getInstance().token)
            MellatixApp.instance.api.messenger.setPushToken(PushTokenRequest(token))
        }
    }
}
