/*
 * After a short pause, focuses the input again and shows the keyboard, but only while the draft
 * has text.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun dismissCoroutine(keyboardController: SoftwareKeyboardController?, draft: MutableState<String>, focusRequester: FocusRequester) {
    if (draft.value.isBlank()) return
    delay(150L)
    // The keyboard is shown only if requestFocus did not throw, and a failed focus request is
    // swallowed.
    runCatching { focusRequester.requestFocus() }.onSuccess { keyboardController?.show() }
}
