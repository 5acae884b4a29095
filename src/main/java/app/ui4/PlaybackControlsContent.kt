/*
 * Stores the arguments of one LabeledIconButton call and repeats that call each time k is invoked,
 * adding the p1 it receives.
 */
package app.ui4

// Recomposes the labeled icon button with the captured arguments.
class PlaybackControlsContent(
    private val icon: e3.f_2,
    private val iconLabel: String,
    private val tint: Long,
    private val text: String,
    private val onClick: ig.a_2<wf.z_2>,
    private val description: String,
    private val changed: Int,
    private val defaults: Int,
) : kotlin.jvm.internal.Lambda<wf.z_2>(2), ig.e_2<i2.n_2, Int, wf.z_2> {
    override fun k(p1: i2.n_2, p2: Int): wf.z_2 {
        // The lowest bit of changed is always set before it reaches i2.s_2.p, so 6 becomes 7 and 7
        // stays 7.
        LabeledIconButton(icon, iconLabel, tint, text, onClick, description, p1, i2.s_2.p(changed or 1), defaults)
        return wf.z_2.a
    }
}
