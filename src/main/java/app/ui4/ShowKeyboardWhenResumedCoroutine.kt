/*
 * Keeps the keyboard poller alive only while the screen is resumed, and only for a visible field.
 */
package app.ui4

import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ShowKeyboardWhenResumedCoroutine(
    private val visible: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val requestFocus: Boolean,
    private val dismissOnStop: Boolean,
    private val inputMethodManager: InputMethodManager,
    private val focusState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A hidden field returns at once, so nothing is polled.
        if (!this.visible) return
        // Each time the owner reaches RESUMED a new KeyboardVisibilityPoller is built with the
        // block's scope, which is cancelled when the lifecycle drops below RESUMED; invoke
        // suspends until the lifecycle is destroyed.
        this.lifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            { KeyboardVisibilityPoller(requestFocus, dismissOnStop, inputMethodManager, focusState, this) },
        )
    }
}
