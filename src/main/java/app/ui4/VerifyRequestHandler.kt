/*
 * Adapts the top-level verify function to a one-argument callback. The screen states, app, pending
 * verification, scope and retry flag are captured at construction, and each entered code is
 * forwarded together with them.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope

/** Passes an entered code to [verify] together with the captured screen state. */
internal class VerifyRequestHandler(
    val refreshState: MutableState<Boolean>,
    val pendingState: MutableState<CodeState>,
    val errorState: MutableState<String?>,
    val codeState: MutableState<String>,
    val app: MellatixApp,
    val verification: PendingVerification,
    val scope: CoroutineScope,
    val isRetry: Boolean,
) : (String) -> Unit {
    override fun invoke(code: String) {
        // Arguments follow verify's own order, with codeState after isRetry.
        verify(
            scope,
            refreshState,
            pendingState,
            errorState,
            app,
            verification,
            isRetry,
            codeState,
            code,
        )
    }
}
