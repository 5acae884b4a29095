package app.chat

import app.ui.attach.f1_2
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AnimationLoop(
    @JvmField val source: f1_2,
    @JvmField val callback: FrameLoop,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val scale = Ref.FloatRef()
        // Starts at 1, so the first pass never pauses.
        scale.element = 1.0f
        // No exit condition; the loop stops only through an exception, such as cancellation.
        while (true) {
            val tick = FrameTick(source, callback, scale, p1, 1)
            com.google.crypto.tink.shaded.protobuf.a1_2.C(coroutineContext[q3.x1_2.X])
            j0.g_2.z(coroutineContext).E(tick)
            // A zero scale pauses the loop until the flow built from the scope passes the check
            if (scale.element == 0.0f) {
                ai.a_2.X(i0.i_2.h0(ScaleReader(0, p1)), ScaleReadyCheck(2))
            }
        }
    }
}
