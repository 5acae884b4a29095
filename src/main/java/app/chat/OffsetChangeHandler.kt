/*
 * For each frame time, builds a FrameScope that gets the time twice and ends by clearing
 * state.running. It then applies that scope with start and saves it in holder for later reuse.
 */
package app.chat

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class OffsetChangeHandler(
    @JvmField val holder: Ref.ObjectRef<FrameScope?>,
    @JvmField val key: Any?,
    @JvmField val owner: FrameOwner,
    @JvmField val slot: FrameVector,
    @JvmField val state: FrameState,
    @JvmField val start: Float,
    @JvmField val onChange: (FrameScope) -> Unit,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val v = (p1 as Number).toLong()
        val o = owner
        val key = FrameScope(this.key, o.converter(), slot, v, o.target(), v, ResetFlagAction(0, state))
        applyFrame(key, v, start, owner, state, onChange)
        // Stored only after applyFrame returns, so holder keeps the previous scope while
        // applyFrame runs.
        holder.element = key
    }
}
