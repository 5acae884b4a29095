/*
 * Reads the notification status off the main thread and publishes it. On success it clears the
 * error, and on failure it sets a retry message.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NotificationStatusLoader(
    private val context: Context,
    private val statusState: MutableState<AlertStatus?>,
    private val errorMessageState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            // notificationStatus runs on the IO dispatcher, and only its result is written back to
            // the state.
            statusState.value = withContext(Dispatchers.IO) {
                notificationStatus(context)
            }
            errorMessageState.value = null
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine actually stops instead of showing the
            // error text.
            throw exception
        } catch (_: Exception) {
            // statusState keeps its previous value on failure.
            errorMessageState.value = "Notification status couldn't be read. Tap refresh to try again."
        } finally {
            // Loading is cleared on every path, including cancellation.
            loadingState.value = false
        }
    }
}
