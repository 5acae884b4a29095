/*
 * Sends the chosen privacy settings to the messenger API and reflects the outcome in Compose
 * state. On success, the returned settings replace the UI state and are saved to the account, and
 * presence is reset when last-seen is off. On failure, the UI falls back to the given settings and
 * shows the API's error message. Busy is cleared afterwards in either case.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Privacy
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SetPrivacySettingsTask(
    val app: MellatixApp,
    val privacy: Privacy,
    val privacyState: MutableState<Privacy?>,
    val fallbackPrivacy: Privacy,
    val errorMessage: MutableState<String?>,
    val busy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            app.getApi().getMessenger().setPrivacy(privacy)
        }
        result.onSuccess { saved ->
            privacyState.value = saved
            app.privacy.saveAccount(saved)
            if (!saved.isLastSeen()) {
                app.presence.reset()
            }
        }
        result.onFailure { error ->
            privacyState.value = fallbackPrivacy
            errorMessage.value = Api.errorMessage(error)
        }
        busy.value = false
    }
}
