/*
 * Composable callback that draws a "Find people" text button wired to onClick; kind 0 and every
 * other kind run identical code.
 */
package app.ui4

class FindPeopleButtonLambda(
    @JvmField val onClick: ig.a_2,
    @JvmField val kind: Int
) : kotlin.jvm.internal.k_2(2), ig.e_2 {
    fun invoke(composer: i2.n_2, changed: Int) {
        val modifierCompanion = u2.l_2.b
        when (kind) {
            0 -> {
                // The draw is skipped only when the low two bits of changed equal 2 and I() is
                // true; in that case W() is called instead.
                if ((changed and 3) == 2) {
                    val composerImpl = composer as i2.r_2
                    if (composerImpl.I()) {
                        composerImpl.W()
                        return
                    }
                }
                // The modifier passes the companion through a_2.q with 40.0f and then through
                // d_2.c with 1.0f. This call is repeated with the same arguments in the other
                // branch, so the two must be edited together.
                MaterialComponents.TextActionButton(
                    "Find people",
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.q(modifierCompanion, 40.0f, 0.0f, 2), 1.0f
                    ),
                    false, false, onClick, composer, 54, 12
                )
                return
            }
            else -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as i2.r_2
                    if (composerImpl.I()) {
                        composerImpl.W()
                        return
                    }
                }
                MaterialComponents.TextActionButton(
                    "Find people",
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.q(modifierCompanion, 40.0f, 0.0f, 2), 1.0f
                    ),
                    false, false, onClick, composer, 54, 12
                )
                return
            }
        }
    }

    /**
     * Casts the first argument to the composer and the second to Number for its Int value, and
     * always returns wf.z_2.a whichever kind is set.
     */
    override fun k(o: Any?, o1: Any?): Any? {
        val unit = wf.z_2.a
        when (kind) {
            0 -> {
                invoke(o as i2.n_2, (o1 as Number).toInt())
                return unit
            }
            else -> {
                invoke(o as i2.n_2, (o1 as Number).toInt())
                return unit
            }
        }
    }
}
