/*
 * Passes each signedIn value of the app session to a CallEffects collector built with 2 and this
 * scope.
 */
package app.ui4

import com.dallevio.mellatix.ui.MainActivity
import app.call.CallEffects
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.observeSession(activity: MainActivity) {
    val updates = MellatixApp.instance.session.signedIn
    updates.collect(CallEffects(activity, 2, this))
}
