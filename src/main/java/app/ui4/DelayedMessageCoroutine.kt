/*
 * Waits four seconds, then calls realtime.sendTyping with the message and false.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.delay

suspend fun delayedMessageCoroutine(app: MellatixApp, message: String) {
    delay(4000)
    app.realtime.sendTyping(message, false)
}
