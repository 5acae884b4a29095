/*
 * Returns a handler for a scanned string that either stores a six-character code or sets an error.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import java.util.Locale

internal fun SignCodeInput(
    faceState: MutableState<Boolean>,
    codeState: MutableState<String?>,
    errorState: MutableState<String?>,
): (String) -> kotlin.Unit {
    return { read ->
        faceState.value = false
        // Example: "x/ab-c12d" becomes "ab-c12d", then "AB-C12D", then "ABC12D", whose length is
        // 6, so it is accepted. Input with no '/' is used whole.
        val code = read
            .substringAfterLast('/', read)
            .uppercase(Locale.ROOT)
            .filter(Char::isLetterOrDigit)
        if (code.length == 6) {
            codeState.value = code
        } else {
            errorState.value = "That square is not a Mellatix sign-in code."
        }
    }
}
