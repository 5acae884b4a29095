package collectors

import android.view.WindowManager
import com.dallevio.mellatix.data.OwnPrivacy
import com.dallevio.mellatix.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the privacy settings of this phone for [activity] (kind 2, from MainActivityWarmupTask):
 * with the screen guard on, the window is marked secure, so screenshots, screen recording and the
 * recent-apps preview show nothing; with it off, the mark is taken away.
 */
class ChannelFactory(private val kind: Int, private val activity: MainActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val privacy = value as OwnPrivacy
        if (privacy.screenGuard) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
