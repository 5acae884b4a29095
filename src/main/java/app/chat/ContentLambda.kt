/*
 * Each instance remembers a kind chosen at construction, and invoke dispatches on it. Kinds 0 to
 * 11 read the arguments as a Composer and a changed bitmask and hand off to content. In content,
 * target is cast to whatever type that kind expects and intArg is passed on as the changed flags.
 * Kinds 1, 2, 4 and 5 instead use intArg as a global item index into a list of intervals.
 */
package app.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import model.ScreenModel
import screen.ScreenContent
import selection.SelectionStore
import kotlin.jvm.internal.Lambda

/** Shared two-argument lambda: [kind] 0..11 draws composable content, 12 handles pointer drags. */
class ContentLambda : Lambda<Unit>, (Any?, Any?) -> Unit {
    @JvmField val kind: Int
    @JvmField val intArg: Int
    @JvmField val target: Any?

    constructor(intArg: Int, scope: PointerInputScope) : super(2) {
        kind = 12
        this.intArg = intArg
        target = scope
    }

    /**
     * A kind outside 0..11 sends invoke down the pointer branch, which casts target to
     * PointerInputScope.
     */
    constructor(target: Any?, intArg: Int, kind: Int) : super(2) {
        this.kind = kind
        this.target = target
        this.intArg = intArg
    }

    @Suppress("UNCHECKED_CAST")
    fun content(composer: Composer, changed: Int) {
        val value = target
        when (kind) {
            // Sets the lowest bit of intArg before the flags go through updateChangedFlags.
            0 -> (value as FrameLoop).render(composer, updateChangedFlags(intArg or 1))
            1 -> {
                // When the changed bits report no change and the composer may skip, the whole
                // group is skipped.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val provider = value as r1.o_2
                // Looks up the interval that holds intArg; an interval starting at 10 gives index
                // 12 the local index 2.
                val interval = provider.b.j.c(intArg)
                val localIndex = intArg - interval.a_3
                val item = (interval.c as r1.g_2).c
                item.invoke(provider.c, localIndex, composer, 0)
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val interval = (value as s1.q_2).b.k.c(intArg)
                val localIndex = intArg - interval.a_3
                (interval.c as s1.j_2).d.invoke(s1.t_2.a, localIndex, composer, 6)
            }
            3 -> i0.i_2.i(value as Function3<Any?, Any?, Any?, Any?>, composer, updateChangedFlags(intArg or 1))
            4 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val interval = (value as u1.i_2).b.j.c(intArg)
                val localIndex = intArg - interval.a_3
                (interval.c as u1.d_2).d.invoke(u1.l_2.a, localIndex, composer, 6)
            }
            5 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val interval = (value as v1.u_2).b.w().c(intArg)
                val localIndex = intArg - interval.a_3
                (interval.c as v1.o_2).b.invoke(v1.a0_2.a, localIndex, composer, 0)
            }
            6 -> i0.i_2.k(value as b2.t0_2, composer, updateChangedFlags(intArg or 1))
            7 -> (value as q3.n1_2).a(composer, updateChangedFlags(intArg or 1))
            8 -> (value as l4.q_2).a(composer, updateChangedFlags(intArg or 1))
            9 -> (value as l4.v_2).a(composer, updateChangedFlags(intArg or 1))
            10 -> b4.d_2.a(value as b8.n_2, composer, updateChangedFlags(intArg or 1))
            else -> ScreenContent(value as ScreenModel, composer, updateChangedFlags(intArg or 1))
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> content(p1 as Composer, (p2 as Number).toInt())
            else -> {
                val change = p1 as PointerInputChange
                // Marks the change as consumed, so other pointer handlers see it as already
                // handled.
                change.consume()
                val count = intArg
                // For x 150 across width 300 with count 4 the index is 2; coerceIn keeps
                // out-of-range positions within 0..count - 1.
                if (count > 0) {
                    // Maps the pointer's x position across the area's width to an index in 0..count - 1
                    SelectionStore.select(
                        (change.position.x / (target as PointerInputScope).size.width * count).toInt().coerceIn(0, count - 1)
                    )
                }
            }
        }
    }
}
