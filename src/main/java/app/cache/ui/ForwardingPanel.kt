/*
 * Captures the arguments of one of two calls and replays them when k is invoked with a composer.
 * Each constructor sets kind itself and packs its arguments into the generic fields. render
 * switches on kind, casts the fields back and forwards changedBits with its low bit set, plus
 * defaultBits.
 */
package app.cache.ui

import kotlin.jvm.internal.Lambda
import app.chat.t1_2
import ui.Components

// Forwards its captured arguments to one of two composables:
// 0 => transition content, 1 => icon row.
class ForwardingPanel : Lambda<Any?>, ig.e_2 {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val modifier: u2.o_2?
    @JvmField val fourth: Any?
    @JvmField val content: wf.c_2?
    @JvmField val changedBits: Int
    @JvmField val defaultBits: Int

    /**
     * Fixes kind at 1 and stores the arguments in declaration order. render's else branch handles
     * this, as it does any kind other than 0.
     */
    constructor(
        icon: e3.f_2?,
        title: String?,
        subtitle: String?,
        modifier: u2.o_2?,
        onClick: ig.a_2?,
        content: ig.e_2?,
        changedBits: Int,
        defaultBits: Int,
    ) : super(2) {
        kind = 1
        first = icon
        second = title
        third = subtitle
        this.modifier = modifier
        fourth = onClick
        this.content = content
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    /**
     * Fixes kind at 0. contentAlignment is stored in fourth and contentKey in third. render passes
     * fourth before third, so d0.d_2.c still receives the alignment ahead of the key.
     */
    constructor(
        transition: t1_2?,
        modifier: u2.o_2?,
        transitionSpec: ig.c_2?,
        contentAlignment: u2.d_2?,
        contentKey: ig.c_2?,
        content: ig.g_2?,
        changedBits: Int,
        defaultBits: Int,
    ) : super(2) {
        kind = 0
        first = transition
        this.modifier = modifier
        second = transitionSpec
        fourth = contentAlignment
        third = contentKey
        this.content = content
        this.changedBits = changedBits
        this.defaultBits = defaultBits
    }

    fun render(composer: i2.n_2, changed: Int) {
        when (kind) {
            0 -> d0.d_2.c(
                first as t1_2?, modifier, second as ig.c_2?, fourth as u2.d_2?, third as ig.c_2?,
                content as ig.g_2?, composer, i2.s_2.p(changedBits or 1), defaultBits
            )
            else -> Components.IconRow(
                first as e3.f_2?, second as String?, third as String?, modifier, fourth as ig.a_2?,
                content as ig.e_2?, composer, i2.s_2.p(changedBits or 1), defaultBits
            )
        }
    }

    /**
     * Both branches cast the composer and the Number argument, render, and return wf.z_2.a.
     */
    override fun k(composer: Any?, changed: Any?): Any? {
        val unit = wf.z_2.a
        when (kind) {
            0 -> {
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
