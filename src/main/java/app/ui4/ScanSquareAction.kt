package app.ui4

import androidx.compose.runtime.MutableState

/**
 * "Scan the square instead" on the link page (linkAccountContent, kind 3): clears the page's error
 * and turns the scanner on (scanning), which reads the square the browser shows in place of the
 * typed code.
 */
class ScanSquareAction(
    private val errorState: MutableState<String?>,
    private val scanning: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
        scanning.value = true
    }
}
