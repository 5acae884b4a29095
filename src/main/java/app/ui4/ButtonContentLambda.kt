/*
 * Composable callback that ignores its second argument and draws MaterialComponents.TintedIcon
 * from its captured fields, passing flags with the low bit set through i2.s_2.p.
 */
package app.ui4

class ButtonContentLambda(
    @JvmField val icon: e3.f_2,
    @JvmField val tint: Long,
    @JvmField val size: Float,
    @JvmField val text: u2.o_2,
    @JvmField val label: String?,
    @JvmField val flags: Int,
    @JvmField val extraFlags: Int
) : kotlin.jvm.internal.k_2(2), ig.e_2 {
    override fun k(o1: Any?, o2: Any?): Any? {
        val composer = o1 as i2.n_2
        MaterialComponents.TintedIcon(icon, tint, size, text, label, composer, i2.s_2.p(flags or 1), extraFlags)
        return wf.z_2.a
    }
}
