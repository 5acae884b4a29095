/*
 * Builds a coroutine block that removes the photo through the API. On success it stores the
 * returned user in the session, marks the photo saved and calls onUpdated. On failure it marks the
 * photo failed and shows the API's error text.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope

internal fun CallFaceContent(
    viewModel: CallViewModel,
    app: MellatixApp,
    onUpdated: (User) -> Unit,
): suspend CoroutineScope.() -> Unit {
    return {
        runCatching { app.api.messenger.removePhoto() }
            .onSuccess { user ->
                app.session.setUser(user)
                viewModel.photo.onSaved()
                onUpdated(user)
            }
            .onFailure { error -> viewModel.photo.onFailed()
                viewModel.errorMessage.value = Api.errorMessage(error)
            }
        // This runs after either outcome, so loading is cleared whether removal succeeded or
        // failed.
        viewModel.loading.value = false
    }
}
