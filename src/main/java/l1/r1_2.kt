/*
 * Suspending loop that keeps passing kind-0 q1_2 callbacks to E for the shared t1_2, each built
 * with the value e_2.o returns for the scope at that moment. X is the resume label and Y holds the
 * scope between suspensions. k() builds a fresh copy through u() and starts it with wf.z_2.a.
 */
package l1

class r1_2(@JvmField val Z: t1_2, continuation: ag.e_2?) : cg.i_2(2, continuation), ig.e_2 {
    @JvmField var X: Int = 0
    @JvmField var Y: Any? = null

    override fun k(o: Any?, o1: Any?): Any? {
        return (u(o as sg.a0_2, o1 as ag.e_2) as r1_2).x(wf.z_2.a)
    }

    override fun u(o: Any?, continuation: ag.e_2): ag.e_2 {
        val next = r1_2(Z, continuation)
        next.Y = o
        return next
    }

    override fun x(o: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val scope: sg.a0_2
        // Label 1 means a resume after E suspended; any other nonzero label throws.
        if (X != 0) {
            if (X != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            scope = Y as sg.a0_2
            fa.l_2.A(o)
        } else {
            fa.l_2.A(o)
            scope = Y as sg.a0_2
        }
        // Keeps requesting frames with the current duration scale.
        do {
            val durationScale = e_2.o(scope.r())
            val frame = q1_2(Z, durationScale, 0)
            // The scope and label are saved before E is called, so a resume takes the label-1
            // path. If E returns without suspending, the loop asks again at once.
            Y = scope
            X = 1
        } while (j0.g_2.z(m()).E(frame, this) != suspended)
        return suspended
    }
}
