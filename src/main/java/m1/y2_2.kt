/*
 * Fills a u3.u_2 receiver: sets u3.q_2.m to true, stores a u3.g_2 range under q or p according to
 * Y, and adds a scroll action when Z is true.
 */
package m1

import kotlin.jvm.internal.Lambda

class y2_2(
    val X: Boolean,
    val Y: Boolean,
    val Z: Boolean,
    val b0: f3_2,
    scope: sg.a0_2
) : Lambda<Any?>(1), (Any?) -> Any? {
    val c0: Any = scope

    override fun invoke(receiverArg: Any?): Any? {
        val receiver = receiverArg as u3.u_2
        u3.q_2.m.a(receiver, true)
        val state = b0
        // Both readers wrap b0 and differ only in index 0 or 1.
        val range = u3.g_2(b3_2(state, 0), b3_2(state, 1), X)
        val vertical = Y
        if (vertical) {
            u3.q_2.q.a(receiver, range)
        } else {
            u3.q_2.p.a(receiver, range)
        }
        if (Z) {
            val scrollAction = a3_2(c0 as sg.a0_2, vertical, state)
            (receiver as u3.i_2).o(u3.h_2.d, u3.a_2(null, scrollAction))
        }
        return Unit
    }
}
