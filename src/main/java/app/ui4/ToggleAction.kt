/*
 * Toggles an open panel. While the panel is open and isEndReached(editing) is false, it ends
 * editing, drops focus and calls the keyboard's b. Otherwise it closes the menu, opens the panel,
 * launches FadeAnimation and calls the keyboard's a.
 */
package app.ui4

class ToggleAction(
    val count: Int,
    val listState: l1.d_2,
    val open: i2.f1_2<Boolean>,
    val editing: i2.f1_2<Boolean>,
    val menuOpen: i2.f1_2<Boolean>,
    val focus: y2.k_2,
    val keyboard: q3.p2_2?,
    val scope: sg.a0_2
) : Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        if (open.value && !isEndReached(editing)) {
            editing.value = false
            // Any exception from focus.a() is swallowed, so the keyboard call still runs.
            runCatching { focus.a() }
            if (keyboard != null) {
                (keyboard as q3.q1_2).b()
            }
        } else {
            menuOpen.value = false
            val hasItems = count > 0
            open.value = true
            cg.f_2.F(scope, null, 0, FadeAnimation(hasItems, listState, null), 3)
            if (keyboard != null) {
                (keyboard as q3.q1_2).a()
            }
        }

        return Unit
    }

}
