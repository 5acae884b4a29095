/*
 * Saves a user to contacts through the messenger service and reports the outcome through shared
 * Compose state. The request carries the user's id and full name. On success it marks saving done,
 * posts an open-contacts action, refreshes the contact list and clears loading. On failure it
 * stores a readable error message and clears loading.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.SaveContactRequest
import com.dallevio.mellatix.data.SavedContact
import com.dallevio.mellatix.data.User

class SaveContactAction(
    private val app: MellatixApp,
    private val user: User,
    private val messageSink: (String, ContactAction) -> Unit,
    private val savingState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun run() {
        runCatching { 
            val service = app.api.getMessenger()
            val request = SaveContactRequest(user.id, user.fullName)
            // A response of any other type throws in this cast inside runCatching, so it takes the
            // same failure path as a network error.
            service.saveContact(request) as SavedContact 
        }.onSuccess {
            savingState.value = true
            val openContacts = ContactAction(context, user, 1)
            messageSink("Opening contacts", openContacts)
            // A failed contacts refresh is ignored; only the save result is reported.
            runCatching {
                val ctx = context
                app.contacts.refresh(ctx, true, false, false)
            }
            loadingState.value = false
        }.onFailure { t: Throwable -> 
            val msg2 = Api.errorMessage(t)
            errorState.value = msg2
            loadingState.value = false 
        }
    }
}
