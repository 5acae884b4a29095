package app.ui4

import com.dallevio.mellatix.ui.MainActivity
import app.call.CallEffects
import di.AppContainer
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.observeSession(activity: MainActivity) {
    val updates = AppContainer.current().sessionStore().observe()
    // collect suspends until the session flow completes. CallEffects receives this scope and mode
    // 2.
    updates.collect(CallEffects(activity, 2, this))
}
