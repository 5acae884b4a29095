package app.cache.ui

import kotlin.jvm.internal.Lambda
import app.chat.t1_2

// 0 => whether a value differs from the transition's target state;
// else => the dispose result bound to the transition.
class ValueChangeLambda(@JvmField val state: t1_2, @JvmField val kind: Int) : Lambda<Any?>(1), ig.c_2 {
    override fun d(value: Any?): Any? {
        when (kind) {
            // True when value is not the target state's current value.
            0 -> return !xf.o_2.J(value, state.c.getValue())
            else -> return h.c_2(2, state)
        }
    }
}
