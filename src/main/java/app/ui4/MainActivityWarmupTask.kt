/*
 * Suspends while collecting the app-wide privacy state, handing each emitted value to a
 * ChannelFactory built from the main activity.
 */
package app.ui4

import collectors.ChannelFactory
import com.dallevio.mellatix.ui.MainActivity
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class MainActivityWarmupTask(
    val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MellatixApp.instance.privacy.state.collect(ChannelFactory(2, activity))
    }
}
