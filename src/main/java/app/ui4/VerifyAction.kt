/*
 * Zero-argument callback for a verification screen that launches one of two coroutines and ignores
 * repeated calls. The constructor fixes the mode: the one whose cooldown parameter is a
 * MutableIntState sets mode 1, the other sets mode 0. In both modes loadingState is set to true
 * and errorState cleared on the calling thread before the launch, so the screen shows the request
 * at once. The launched code receives the same state holders and is expected to update them when
 * it finishes.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen action bound to its state: mode 0 is the reset action, mode 1 requests the code again.
 * In mode 1 [cooldownState] is a [MutableIntState] that blocks a new request while it is above zero.
 */
class VerifyAction : () -> Unit {
    val mode: Int
    val scope: CoroutineScope
    val loadingState: MutableState<Boolean>
    /**
     * In mode 1 this holds a MutableIntState countdown; in mode 0 it is forwarded after an
     * unchecked cast to MutableState<CodeState>.
     */
    val cooldownState: MutableState<*>
    val errorState: MutableState<String?>
    val app: MellatixApp
    val verification: PendingVerification
    /**
     * In mode 0 it decides whether a call does anything, and in mode 1 it is only forwarded to
     * sendCodeCoroutine.
     */
    val enabled: Boolean
    /**
     * Stored untyped so both constructors can share the field, and invoke casts it to
     * MutableState<String> before passing it on.
     */
    val noticeState: MutableState<*>
    /**
     * Cast to MutableState<String> in mode 0 and to MutableState<CodeState> in mode 1.
     */
    val resultState: MutableState<*>

    constructor(
        scope: CoroutineScope,
        loadingState: MutableState<Boolean>,
        cooldownState: MutableIntState,
        errorState: MutableState<String?>,
        app: MellatixApp,
        verification: PendingVerification,
        enabled: Boolean,
        noticeState: MutableState<*>,
        resultState: MutableState<*>
    ) {
        this.mode = 1
        this.scope = scope
        this.loadingState = loadingState
        this.cooldownState = cooldownState
        this.errorState = errorState
        this.app = app
        this.verification = verification
        this.enabled = enabled
        this.noticeState = noticeState
        this.resultState = resultState
    }

    constructor(
        enabled: Boolean,
        scope: CoroutineScope,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        app: MellatixApp,
        verification: PendingVerification,
        noticeState: MutableState<*>,
        resultState: MutableState<*>,
        cooldownState: MutableState<*>
    ) {
        this.mode = 0
        this.enabled = enabled
        this.scope = scope
        this.loadingState = loadingState
        this.errorState = errorState
        this.app = app
        this.verification = verification
        this.noticeState = noticeState
        this.resultState = resultState
        this.cooldownState = cooldownState
    }

    override fun invoke() {
        when (this.mode) {
            0 -> {
                // When disabled, a call changes nothing, so it does not even clear the error.
                if (this.enabled) {
                    this.loadingState.value = true
                    this.errorState.value = null
                    // These casts are unchecked, so a state of the wrong type only fails later,
                    // where the launched action reads or writes it.
                    this.scope.launch { ResetPasswordAction(app, verification, noticeState as MutableState<String>, resultState as MutableState<String>, errorState, cooldownState as MutableState<CodeState>, loadingState)() }
                }
            }
            else -> {
                val cooldown = this.cooldownState as MutableIntState
                // A request still loading or a cooldown above zero makes the call a no-op: a
                // cooldown of 30 blocks it, while 0 or a negative value lets it through.
                if (!this.loadingState.value && cooldown.intValue <= 0) {
                    this.loadingState.value = true
                    this.errorState.value = null
                    // The same MutableIntState is passed on, so the launched coroutine can update
                    // the countdown that this check reads.
                    this.scope.launch { sendCodeCoroutine(app, verification, enabled, noticeState as MutableState<String>, resultState as MutableState<CodeState>, cooldown, errorState, loadingState) }
                }
            }
        }
    }
}
