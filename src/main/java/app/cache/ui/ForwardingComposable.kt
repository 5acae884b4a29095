/*
 * Holds the arguments for one of four calls and replays them when k is invoked with a composer.
 * Either constructor fills the same generic fields. k casts its two arguments and hands them to
 * render. render switches on kind, casts each field back to the callee's parameter type, and
 * passes changedBits with its low bit set, plus defaultBits.
 */
package app.cache.ui

import kotlin.jvm.internal.Lambda
import app.chat.t1_2
import ui.Components

// Forwards its captured arguments to one of four composables, chosen by [kind].
class ForwardingComposable : Lambda<Any?>, ig.e_2 {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val modifier: u2.o_2?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val block: wf.c_2?
    @JvmField val changedBits: Int
    @JvmField val defaultBits: Int

    constructor(
        first: Any?,
        modifier: u2.o_2?,
        second: Any?,
        third: Any?,
        block: wf.c_2?,
        changedBits: Int,
        defaultBits: Int,
        kind: Int,
    ) : super(2) {
        this.kind = kind
        this.first = first
        this.modifier = modifier
        this.second = second
        this.third = third
        this.block = block
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    /**
     * Fixes kind at 3, so render takes its else branch. The arguments are shuffled into the shared
     * fields: text into third, onValueChange into first, hint into second and onDone into block.
     * render reads them back with that same mapping, so InputField still receives text,
     * onValueChange, hint, modifier and onDone in its own order.
     */
    constructor(
        text: String?,
        onValueChange: ig.c_2?,
        hint: String?,
        modifier: u2.o_2?,
        onDone: ig.a_2?,
        changedBits: Int,
        defaultBits: Int,
    ) : super(2) {
        kind = 3
        third = text
        first = onValueChange
        second = hint
        this.modifier = modifier
        block = onDone
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    /**
     * The casts happen here, not at construction. A field whose type does not suit the chosen kind
     * therefore throws ClassCastException on the first render.
     */
    fun render(composer: i2.n_2, changed: Int) {
        when (kind) {
            0 -> j0.g_2.f(
                first, modifier, second as l1.c0_2?, third as String?, block as ig.f_2?, composer,
                i2.s_2.p(changedBits or 1), defaultBits
            )
            1 -> j0.g_2.g(
                first as t1_2?, modifier, second as l1.c0_2?, third as ig.c_2?, block as ig.f_2?, composer,
                i2.s_2.p(changedBits or 1), defaultBits
            )
            2 -> k4.j_2.b(
                first as ig.c_2?, modifier, second as ig.c_2?, third as ig.c_2?, block as ig.c_2?, composer,
                i2.s_2.p(changedBits or 1), defaultBits
            )
            else -> Components.InputField(
                third as String?, first as ig.c_2?, second as String?, modifier, block as ig.a_2?, composer,
                i2.s_2.p(changedBits or 1), defaultBits
            )
        }
    }

    /**
     * All branches are identical: cast the composer, cast the second argument to Number (a
     * non-Number throws), render, then return wf.z_2.a.
     */
    override fun k(composer: Any?, changed: Any?): Any? {
        val unit = wf.z_2.a
        when (kind) {
            0 -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
            1 -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
            2 -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
            else -> {
                render(composer as i2.n_2, (changed as Number).toInt())
                return unit
            }
        }
    }
}
