package app.chat

import kotlin.jvm.internal.Lambda

/** Clears [FrameState.running]; both [kind] branches do the same. */
class ResetFlagAction(@JvmField val kind: Int, @JvmField val state: FrameState) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val s = state
        // Any kind value, not only 0, ends with running set to false.
        when (kind) {
            0 -> s.running = false
            else -> s.running = false
        }
    }
}
