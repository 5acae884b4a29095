/*
 * Suspending block that brings animatable to 1.0f. When instant is true it calls e with 1.0f
 * directly. Otherwise it first calls e with 0.0f, then runs c toward 1.0f with the spec built from
 * 220. label records which call was pending: resuming at 1 or 3 returns at once, while resuming at
 * 2 falls through to the fade.
 */
package app.ui4

class FadeAnimation(
    @JvmField val instant: Boolean,
    @JvmField val animatable: l1.d_2,
    continuation: ag.e_2?
) : cg.i_2(2, continuation), ig.e_2 {
    @JvmField var label: Int = 0

    override fun k(o: Any?, o1: Any?): Any? {
        // u builds a fresh copy bound to the given continuation, and x starts that copy from label
        // 0.
        return (u(o as sg.a0_2, o1 as ag.e_2) as FadeAnimation).x(wf.z_2.a)
    }

    override fun u(o: Any?, e: ag.e_2): ag.e_2 {
        return FadeAnimation(instant, animatable, e)
    }

    override fun x(o: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                fa.l_2.A(o)
                return wf.z_2.a
            }
            if (state != 2) {
                if (state != 3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                fa.l_2.A(o)
                return wf.z_2.a
            }
            fa.l_2.A(o)
        } else {
            fa.l_2.A(o)
            val snapInstantly = instant
            val anim = animatable
            if (snapInstantly) {
                label = 1
                if (anim.e(1.0f, this) === suspended) {
                    return suspended
                }
                return wf.z_2.a
            }
            label = 2
            if (anim.e(0.0f, this) === suspended) {
                return suspended
            }
        }
        // Fades from fully transparent to fully visible.
        val anim = animatable
        val spec = l1.e_2.s(220, 0, null, 6)
        label = 3
        if (l1.d_2.c(anim, 1.0f, spec, null, this, 12) === suspended) {
            return suspended
        }
        return wf.z_2.a
    }
}
