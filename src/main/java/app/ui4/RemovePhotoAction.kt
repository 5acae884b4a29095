/*
 * Asks the messenger service to remove the profile photo. On success the returned user goes to the
 * session and to userState; on failure the error message goes to errorState. busyState is cleared
 * afterwards.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.MessengerService
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress

// Removes the profile photo on the server and publishes the updated user or the error.
class RemovePhotoAction(
    private val app: MellatixApp,
    private val progress: WorkProgress,
    private val userState: MutableState<User?>,
    private val errorState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        var removed: User? = null
        var failure: Throwable? = null
        // Any Throwable from the service call, cancellation included, is recorded here instead of
        // being rethrown.
        try {
            val service: MessengerService = app.api.messenger
            removed = service.removePhoto()
        } catch (e: Throwable) {
            failure = e
        }

        if (failure == null) {
            val fresh = removed as User
            app.session.updateUser(fresh)
            userState.value = fresh
            // progress is finished on success and reset on failure, so exactly one of the two is
            // called.
            progress.finish()
        }

        if (failure != null) {
            progress.reset()
            errorState.value = Api.errorMessage(failure)
        }

        busyState.value = false
    }
}
