/*
 * Two shared two-argument callbacks are selected by kind. SIZE_SPRING ignores its arguments and
 * returns the l1.e_2.r result. BOTH_POST_EXIT compares two t0_2 values.
 */
package app.cache.ui

import app.cache.ui.t0_2
import kotlin.jvm.internal.Lambda

// 0 => spring spec for size changes (stiffness 400, 1x1 visibility threshold);
// 1 => whether both states are PostExit.
class TransitionSpecProvider(@JvmField val kind: Int) : Lambda<Any?>(2), ig.e_2 {
    override fun k(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val threshold = x3.n_2.e(1, 1)
                return l1.e_2.r(0.0f, 400.0f, i4.k_2(threshold), 1)
            }
            else -> {
                // Only (PostExit, PostExit) yields true. Any other pair yields false, including
                // two nulls or two equal values other than PostExit.
                val current = first as t0_2?
                val target = second as t0_2?
                return current == target && target == t0_2.PostExit
            }
        }
    }

    companion object {
        @JvmField
        val SIZE_SPRING = TransitionSpecProvider(0)

        @JvmField
        val BOTH_POST_EXIT = TransitionSpecProvider(1)
    }
}
