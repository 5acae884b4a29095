/*
 * Ignores its modifier argument and returns foundation a_2.i built from the remembered source, the
 * q1_2 read via t1_2.a, and X, Y, Z and b0.
 */
package m1

import kotlin.jvm.internal.Lambda

class y_2(
    val X: Boolean,
    val Y: String?,
    val Z: u3.f_2?,
    val b0: () -> Any?
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(modifier: Any?, composer: Any?, changed: Any?): Any? {
        val impl = composer as i2.r_2
        impl.b0(-756081143)
        val indication = impl.n(t1_2.a) as q1_2?
        impl.b0(-492369756)
        // Created once when R() returns the sentinel, stored with n0, then reused.
        var source = impl.R()
        if (source === i2.m_2.X) {
            source = p1.m_2()
            impl.n0(source)
        }
        impl.u(false)
        val result = androidx.compose.foundation.a_2.i(source as p1.m_2, indication, X, Y, Z, b0)
        impl.u(false)
        return result
    }
}
