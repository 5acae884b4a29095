package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * "Let it in" on the link page (linkAccountContent): marks the page busy, clears its error and
 * approves the browser waiting on the code (LinkApproveCoroutine), which names it in linkedName.
 */
class LetItInAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val app: MellatixApp,
    private val code: MutableState<String>,
    private val linkedName: MutableState<String?>,
    private val errorState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        busy.value = true
        errorState.value = null
        scope.launch { LinkApproveCoroutine(code, linkedName, errorState, busy, app)(this) }
    }
}
