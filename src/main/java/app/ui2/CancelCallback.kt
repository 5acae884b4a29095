/*
 * Calls one of three cancel callbacks on an OverscrollState by kind and ignores the offset: A or B
 * only when it is set, and C only while the state is pending.
 */
package app.ui2

import androidx.compose.ui.geometry.Offset

class CancelCallback(
    private val target: OverscrollState,
    private val kind: Int,
) : Function1<Offset, Unit> {
    override fun invoke(p1: Offset) {
        when (kind) {
            0 -> target.onCancelA?.invoke()
            1 -> target.onCancelB?.invoke()
            else -> if (target.pending) {
                target.onCancelC()
            }
        }
    }
}
