/*
 * Dispatches small settings clicks by code: clear a crash report, open notification settings for
 * all channels or one channel, or open a policy web page, with failures reported through state.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import settings.openNotificationSettings
import java.io.File

internal class MiscClickAction(
    private val context: Context,
    private val state: MutableState<String?>,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            // Drops the stored crash report.
            0 -> {
                // The delete runs inside runCatching, so a failed delete still lets state be
                // cleared.
                runCatching { File(context.applicationContext.noBackupFilesDir, "last-crash.txt").delete() }
                state.value = null
            }
            // Code 1 opens settings with no channel; codes 2 to 4 each name a channel.
            1 -> openNotificationSettings(context, state, null)
            2 -> openNotificationSettings(context, state, "messages")
            3 -> openNotificationSettings(context, state, "calls")
            4 -> openNotificationSettings(context, state, "transfers")
            5 -> {
                // Code 5 opens the privacy page and any other code opens the terms page; if no app
                // can open it, state gets a message.
                if (!openExternalUrl(context, "https://messenger.example/privacy")) state.value = "No app on this phone can open a web page."
            }
            else -> {
                if (!openExternalUrl(context, "https://messenger.example/terms")) state.value = "No app on this phone can open a web page."
            }
        }
    }
}
