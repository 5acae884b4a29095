/*
 * Approves a device link with the entered code through the messenger service and writes the
 * outcome into the passed states.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.LinkApproveRequest
import com.dallevio.mellatix.data.LinkWaiting
import com.dallevio.mellatix.data.MessengerService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class LinkApproveCoroutine(
    val codeState: MutableState<String>,
    val waitingState: MutableState<String?>,
    val errorState: MutableState<String?>,
    val busyState: MutableState<Boolean>,
    val app: MellatixApp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the request is caught into result; cancellation is rethrown below,
        // otherwise the state updates below always run.
        val result = scope.runCatching {
            val service: MessengerService = app.api.messenger
            val request = LinkApproveRequest(codeState.value)
            val waiting: LinkWaiting = service.approveLink(request)
            waiting
        }

        // On success, waitingState takes the device name the service returned. On a failure that
        // is not a cancellation, errorState gets the text from Api.errorMessage.
        result.onSuccess { waitingState.value = it.deviceName }

        val e = result.exceptionOrNull()
        if (e is CancellationException) throw e
        if (e != null) {
            errorState.value = Api.errorMessage(e)
        }

        // busyState is cleared after success and after ordinary failure, but not on cancellation,
        // because that is rethrown first.
        busyState.value = false
    }
}
