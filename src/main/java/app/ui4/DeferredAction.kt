/*
 * Stores a reportResult call as a no-argument function to run later, first folding the kind into
 * one of four result kinds.
 */
package app.ui4

import androidx.compose.runtime.MutableState

class DeferredAction(
    private val kind: Int,
    private val state: MutableState<Boolean>,
    private val owner: PieceRef,
    private val title: String,
    private val items: List<Any?>,
    private val extras: Map<String, Any?>,
    private val callback: (Any?) -> Unit,
) : () -> Unit {
    fun run() {
        // Kinds 0 to 5 reduce by their remainder of three, so 4 maps to 1; any other kind,
        // negatives included, maps to 3.
        val resultKind = when (kind) {
            0, 3 -> 0
            1, 4 -> 1
            2, 5 -> 2
            else -> 3
        }
        reportResult(resultKind, state, owner, title, items, extras, callback)
    }

    override fun invoke() = run()
}
