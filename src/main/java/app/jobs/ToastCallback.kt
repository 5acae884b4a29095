package app.jobs

import android.widget.Toast
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Callback shared by several listeners, selected by [kind]: 0 uploads a changed
 * look while the session is active, 1 to 3 show the given message as a toast, any
 * other value stores the screen-guard setting.
 */
class ToastCallback(private val app: MellatixApp,
                    private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Upload the changed look in the background, only while signed in.
            0 -> {
                // Only the Map type is checked at runtime; key and value types are not.
                @Suppress("UNCHECKED_CAST") val look = p1 as Map<String, Any?>
                // The session is checked once, when the change arrives; a look changed while
                // signed out is not uploaded by this callback.
                if (app.session.signedIn.value) MainScope().launch { saveLookJob(app, look) }
            }
            // Kinds 1 to 3 need a String; any other value throws here.
            1 -> showToast(p1 as String)
            2 -> showToast(p1 as String)
            3 -> showToast(p1 as String)
            else -> app.privacy.updatePreference("screen_guard", p1 as Boolean)
        }
    }
    fun showToast(msg: String) { Toast.makeText(app, msg, Toast.LENGTH_SHORT).show() }
}
