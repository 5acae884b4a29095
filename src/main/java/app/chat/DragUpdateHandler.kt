/*
 * Turns the received frame time into a Long and reapplies the FrameScope in holder with the fixed
 * delta. If holder is still empty, !! throws.
 */
package app.chat

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DragUpdateHandler(
    @JvmField val holder: Ref.ObjectRef<FrameScope?>,
    @JvmField val delta: Float,
    @JvmField val owner: FrameOwner,
    @JvmField val state: FrameState,
    @JvmField val onChange: (FrameScope) -> Unit,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val v = (p1 as Number).toLong()
        val o1 = holder.element
        applyFrame(o1!!, v, delta, owner, state, onChange)
    }
}
