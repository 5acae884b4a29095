/*
 * Asks for the notification permission where the platform requires it, then registers the push
 * token.
 */
package app.ui4

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CoroutineScope
import app.messenger.background.Notifications

class NotificationPermissionRequest(
    private val permissionRequester: ActivityResultLauncher<String>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU) on, so older versions skip the
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // launch only starts the prompt and does not wait for the answer, so the token is
        // registered whatever the user picks.
        Notifications.registerPushToken()
    }
}
