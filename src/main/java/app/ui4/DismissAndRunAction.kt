/*
 * Click handler that hides the sheet, runs one media action chosen by index, then calls onDone, in
 * that order for every index.
 */
package app.ui4

import androidx.compose.runtime.MutableState

class DismissAndRunAction(
    private val actions: MediaActions,
    private val onDone: () -> Unit,
    private val sheetState: MutableState<Boolean>,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        dismissAndRun()
    }

    private fun dismissAndRun() {
        when (index) {
            0 -> {
                sheetState.value = false; actions.onReply(); onDone()
            }

            1 -> {
                sheetState.value = false; actions.onForward(); onDone()
            }

            else -> {
                // Any index other than 0 or 1, negative ones included, takes this delete branch.
                sheetState.value = false; actions.onDelete(); onDone()
            }
        }
    }
}
