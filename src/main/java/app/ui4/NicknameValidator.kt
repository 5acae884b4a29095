/*
 * Validates a nickname in stages, writing each Decision to resultState and then passing it to
 * onResult. An unchanged name or an empty one is settled at once. Otherwise a checking status is
 * published first, and after a short pause the server's answer replaces it.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.nicknameValidator(
    nickname: String,
    currentNickname: String,
    onResult: (Decision) -> Unit,
    resultState: MutableState<Decision>
) {
    if (nickname == currentNickname) {
        resultState.value = SameDecision.INSTANCE
        onResult(resultState.value)
        return
    }

    if (nickname.isEmpty()) {
        resultState.value = RefusedDecision("Choose a nickname.")
        onResult(resultState.value)
        return
    }

    resultState.value = CheckingStatus.INSTANCE
    onResult(resultState.value)

    // delay is cancellable, so a caller that cancels this coroutine during the pause skips the
    // lookup.
    delay(350)

    // Any exception from the lookup except cancellation becomes a refusal instead of propagating.
    resultState.value = runCatching {
        val app = MellatixApp.instance
        app.api.messenger.checkNickname(nickname)
    }.fold(
        onSuccess = { check ->
            if (check.available) {
                FreeStatus.INSTANCE
            } else {
                // A null reason from the check falls back to a generic refusal message.
                RefusedDecision(check.reason ?: "That one can't be used.")
            }
        },
        onFailure = {
            if (it is CancellationException) throw it
            RefusedDecision("Couldn't check it just now.")
        }
    )
    onResult(resultState.value)
}
