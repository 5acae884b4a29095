/*
 * Sends an account deletion request. On success it wipes local data off the main thread, stops
 * calls and signs out; on failure it shows the error message and clears the submitting flag. Which
 * fields the request carries depends on whether the started deletion needs a password.
 */
package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.DeleteAccountRequest
import com.dallevio.mellatix.data.DeletionStart
import com.dallevio.mellatix.data.MessengerService
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteAccountAction2(
    private val app: MellatixApp,
    private val start: DeletionStart,
    private val password: MutableState<String>,
    private val confirmation: MutableState<String>,
    private val context: Context,
    private val errorMessage: MutableState<String?>,
    private val isSubmitting: MutableState<Boolean>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val messenger: MessengerService = app.api.messenger
            // Only one of password and confirmation text is sent: the password when the deletion
            // start needs one, otherwise the typed confirmation; the verification id is always
            // included.
            val request = DeleteAccountRequest(
                if (start.needsPassword) password.value else null,
                start.verificationId,
                if (start.needsPassword) null else confirmation.value,
            )
            messenger.deleteAccount(request)
            Unit
        }
        if (result.isSuccess) {
            // Cleanup runs on the IO dispatcher and completes before calls are stopped and the
            // session signs out.
            withContext(Dispatchers.IO) {
                DeletionCleanup(context)(this)
            }
            app.calls.stop()
            app.session.signOut()
        }
        result.exceptionOrNull()?.let { throwable ->
            errorMessage.value = Api.errorMessage(throwable)
            isSubmitting.value = false
        }
    }
}
