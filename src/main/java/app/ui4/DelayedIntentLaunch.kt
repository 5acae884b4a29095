package app.ui4

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.delay

/**
 * Waits 1.5 seconds, then launches the intent only if the dismissed flag is still false. Any
 * exception thrown by the launcher is swallowed.
 */
class DelayedIntentLaunch(
    private val dismissedState: MutableState<Boolean>,
    private val launcher: ActivityResultLauncher<Intent>,
    private val intent: Intent
) {

    suspend fun run() {
        delay(1500L)
        // The flag is read after the delay, so a dismissal during the wait prevents the launch.
        if (!dismissedState.value) {
            runCatching { launcher.launch(intent) }
        }
    }
}
