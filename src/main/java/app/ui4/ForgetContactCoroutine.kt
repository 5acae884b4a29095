/*
 * Asks the messenger API to forget a contact, then refreshes the app's contact list. If the API
 * call throws, its message goes to errorMessageState and the method returns before loadingState is
 * touched. doneState is set to false on both the failure and the success path.
 */
package app.ui4

import android.content.Context

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.User

import androidx.compose.runtime.MutableState

class ForgetContactCoroutine(
    private val app: MellatixApp,
    private val contact: User,
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val errorMessageState: MutableState<String?>,
    private val doneState: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            val messenger = app.api.getMessenger()
            messenger.forgetContact(contact.id)
        } catch (e: Throwable) {
            errorMessageState.value = Api.errorMessage(e)
            doneState.value = false
            return
        }
        // Loading is cleared before the refresh, so the refresh's duration is not shown as
        // loading.
        loadingState.value = false
        try {
            app.contacts.refresh(
                context,
                true,
                false,
                false
            )
        } catch (e: Throwable) {
            // A failed refresh is ignored; the contact is already forgotten.
        }
        doneState.value = false
    }
}
