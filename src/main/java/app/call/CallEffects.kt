package app.call

import com.dallevio.mellatix.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 2 (app/ui4/ObserveSessionCoroutine.kt): hands each signed-in value of the session to
 * [activity], which shows the sign-in flow or the app from it. [scope] is the observing coroutine's.
 */
class CallEffects(
    private val activity: MainActivity,
    private val kind: Int,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.onSessionChanged(value)
    }
}
