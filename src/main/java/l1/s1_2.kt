/*
 * Two-argument callback that forwards Z and the composer to t1_2's a for kind 0, or to h for any
 * other kind.
 */
package l1

import kotlin.jvm.internal.Lambda

class s1_2(
    @JvmField val Y: t1_2,
    @JvmField val Z: Any?,
    @JvmField val b0: Int,
    @JvmField val X: Int
) : Lambda<Any?>(2), ig.e_2 {

    override fun k(o: Any?, o1: Any?): Any? {
        val done = wf.z_2.a
        val composer = o as i2.n_2
        when (X) {
            // b0 or 1 forces the lowest bit on, so 6 becomes 7 and 7 stays 7.
            0 -> Y.a(Z, composer, i2.s_2.p(b0 or 1))
            else -> Y.h(Z, composer, i2.s_2.p(b0 or 1))
        }
        return done
    }
}
