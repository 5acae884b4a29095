/*
 * Pointer-input handler that waits for the first down event and branches on where it lands. A
 * press inside any rectangle of cacheHolder.regions, measured from cacheHolder.origin, is followed
 * until no change reports d. Any other press runs PressTracker under a timeout. Depending on the
 * outcome, the handler may trigger haptics, invoke the requestScrollToLatest callback, and consume
 * every event until release. label, scope and pressHandled carry progress across suspensions, so
 * each resume case restores the locals its stage needs.
 */
package app.ui4

class PollUntilSettled(
    @JvmField val cacheHolder: ChatEventHandler,
    @JvmField val requestScrollToLatest: i2.n3_2,
    @JvmField val isLoadingOlder: i2.n3_2,
    @JvmField val haptics: g3.a_2,
    @JvmField val allLoaded: i2.n3_2,
    continuation: ag.e_2?
) : cg.h_2(2, continuation), ig.e_2 {
    /**
     * Holds the s_2 given to PressTracker across the label 3 suspension so that the resumed code
     * can read X. It is cleared to null before the consuming stage.
     */
    @JvmField var pressHandled: kotlin.jvm.internal.s_2? = null
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun k(o: Any?, o1: Any?): Any? {
        return (u(o as k3.m0_2, o1 as ag.e_2) as PollUntilSettled).x(wf.z_2.a)
    }

    /**
     * The receiver is stored as scope, which the label 0 step reads first.
     */
    override fun u(o: Any?, e: ag.e_2): ag.e_2 {
        val lambda = PollUntilSettled(cacheHolder, requestScrollToLatest, isLoadingOlder, haptics, allLoaded, e)
        lambda.scope = o
        return lambda
    }

    override fun x(o: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val state = label
        val unit = wf.z_2.a
        val pass = k3.k_2.Main
        val pointerScope: k3.m0_2
        var stage: Int
        var downResult: Any? = null
        var trackResult: Any? = null
        var timeoutResult: Any? = null
        var consumeResult: Any? = null
        var pressed: kotlin.jvm.internal.s_2? = null
        // Each label resumes by taking o as the result of the call that suspended and setting
        // stage, so the code below continues as if that call had returned directly.
        when (state) {
            0 -> {
                fa.l_2.A(o)
                pointerScope = scope as k3.m0_2
                scope = pointerScope
                label = 1
                downResult = n1.v3_2.b(pointerScope, false, pass, this)
                if (downResult === suspended) {
                    return suspended
                }
                stage = 1
            }
            1 -> {
                pointerScope = scope as k3.m0_2
                fa.l_2.A(o)
                downResult = o
                stage = 1
            }
            2 -> {
                pointerScope = scope as k3.m0_2
                fa.l_2.A(o)
                trackResult = o
                stage = 2
            }
            3 -> {
                pressed = pressHandled
                pointerScope = scope as k3.m0_2
                fa.l_2.A(o)
                timeoutResult = o
                stage = 3
            }
            4 -> {
                pointerScope = scope as k3.m0_2
                fa.l_2.A(o)
                consumeResult = o
                stage = 4
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (stage == 1) {
            // A press inside a registered region is only tracked until release;
            // elsewhere it is watched for a long press.
            val down = downResult as k3.t_2
            val holder = cacheHolder
            // The down position is combined with the holder origin by z2.c_2.g, and the region
            // test uses half-open bounds. For example, with a rect from a=0, b=0 to c=100, d=50,
            // an offset of x 100, y 10 is outside because x is not below c.
            val offset = z2.c_2.g(holder.origin, down.c)
            val insideRegion = holder.regions.values.any { rect ->
                z2.c_2.d(offset) >= rect.a && z2.c_2.d(offset) < rect.c &&
                    z2.c_2.e(offset) >= rect.b && z2.c_2.e(offset) < rect.d
            }
            if (insideRegion) {
                scope = pointerScope
                label = 2
                trackResult = pointerScope.c(pass, this)
                if (trackResult === suspended) {
                    return suspended
                }
                stage = 2
            } else {
                val timeoutRef = kotlin.jvm.internal.t_2()
                pressed = kotlin.jvm.internal.s_2()
                val timeout = pointerScope.g().d()
                // PressTracker receives allLoaded, a fresh t_2, the s_2 it may set, and the down
                // event; pointerScope.i runs it with the duration read from pointerScope.g().d().
                val tracker = PressTracker(allLoaded, timeoutRef, pressed, down, null)
                scope = pointerScope
                pressHandled = pressed
                label = 3
                timeoutResult = pointerScope.i(timeout, tracker, this)
                if (timeoutResult === suspended) {
                    return suspended
                }
                stage = 3
            }
        }
        if (stage == 2) {
            do {
                val changes = (trackResult as k3.j_2).a
                // Following ends when no change in the latest event has d set. Otherwise the next
                // event is awaited, and a suspension here resumes through label 2 back into this
                // loop.
                if (!changes.any { it.d }) {
                    return unit
                }
                scope = pointerScope
                label = 2
                trackResult = pointerScope.c(pass, this)
            } while (trackResult !== suspended)
            return suspended
        }
        if (stage == 3) {
            val result = timeoutResult as Boolean?
            val handled = pressed!!.X
            val callbackState = requestScrollToLatest
            if (handled) {
                (callbackState.value as ig.a_2).c()
            }
            // A non-null timeout result or a true isLoadingOlder ends handling without haptics or
            // consumption.
            if (result != null || isLoadingOlder.value as Boolean) {
                return unit
            }
            (haptics as g3.b_2).a(0)
            (callbackState.value as ig.a_2).c()
            scope = pointerScope
            pressHandled = null
            label = 4
            consumeResult = pointerScope.c(pass, this)
            if (consumeResult === suspended) {
                return suspended
            }
        }
        // After a long press, consume every event until all pointers are released.
        do {
            val event = consumeResult as k3.j_2
            for (change in event.a) {
                // Every change in each event is consumed, including the final event in which no
                // change reports d.
                change.a()
            }
            if (!event.a.any { it.d }) {
                return unit
            }
            scope = pointerScope
            pressHandled = null
            label = 4
            consumeResult = pointerScope.c(pass, this)
        } while (consumeResult !== suspended)
        return suspended
    }
}
