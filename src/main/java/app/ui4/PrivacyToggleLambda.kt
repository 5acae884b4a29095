/*
 * Turns a switch change into a save: id picks which of the five Privacy components gets the new
 * boolean, and the rebuilt settings go to updatePrivacy along with the scope, status, saving and
 * privacy states. The snapshot in current is fixed at construction, so each toggle builds on that
 * snapshot.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Privacy
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

// Each toggle replaces one flag of the current settings and keeps the others.
class PrivacyToggleLambda(
    private val current: Privacy,
    private val scope: CoroutineScope,
    private val status: MutableState<String?>,
    private val saving: MutableState<Boolean>,
    private val privacy: MutableState<Privacy?>,
    private val app: MellatixApp,
    private val id: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any value that is not a Boolean throws ClassCastException.
        val isChecked = value as Boolean
        // Ids 0 to 3 set components one to four, and every other id sets the fifth; for example id
        // 2 with true gives Privacy(c1, c2, true, c4, c5).
        when (id) {
            0 -> updatePrivacy(scope, status, saving, privacy, app, Privacy(isChecked, current.component2(), current.component3(), current.component4(), current.component5()))
            1 -> updatePrivacy(scope, status, saving, privacy, app, Privacy(current.component1(), isChecked, current.component3(), current.component4(), current.component5()))
            2 -> updatePrivacy(scope, status, saving, privacy, app, Privacy(current.component1(), current.component2(), isChecked, current.component4(), current.component5()))
            3 -> updatePrivacy(scope, status, saving, privacy, app, Privacy(current.component1(), current.component2(), current.component3(), isChecked, current.component5()))
            else -> updatePrivacy(scope, status, saving, privacy, app, Privacy(current.component1(), current.component2(), current.component3(), current.component4(), isChecked))
        }
    }
}
