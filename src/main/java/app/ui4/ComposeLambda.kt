/*
 * Stores the arguments of one composable call and replays that call when invoked with a composer.
 * The kind field picks the target and also decides how payload is cast, so each constructor must
 * pair kind with a matching payload type. The incoming flags are ignored. The stored changed bits
 * are passed on with the lowest bit set.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

/** Re-invokes a captured composable call with its stored arguments when the scope recomposes. */
class ComposeLambda : Lambda<Unit>, Function2<i2.n_2, Int, Unit> {
    val kind: Int
    val enabled: Boolean
    val modifier: u2.o_2
    val callback: Function3<*, *, *, *>
    val payload: Any?
    val changed: Int
    val defaultFlags: Int

    constructor(modifier: u2.o_2, alignment: u2.d_2, enabled: Boolean, callback: Function3<*, *, *, *>, changed: Int, defaultFlags: Int) : super(2) {
        this.kind = 2
        this.enabled = enabled
        this.modifier = modifier
        this.callback = callback
        // Alignment is stored as payload and kind is fixed at 2 above, so render takes the else
        // branch, which casts payload back to u2.d_2.
        this.payload = alignment
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    constructor(enabled: Boolean, modifier: u2.o_2, callback: Function3<*, *, *, *>, content: Function4<*, *, *, *, *>, changed: Int, defaultFlags: Int, kind: Int) : super(2) {
        // Only 0 or 1 suit this constructor, because any other kind sends its Function4 payload
        // into the u2.d_2 cast in render.
        this.kind = kind
        this.enabled = enabled
        this.modifier = modifier
        this.callback = callback
        this.payload = content
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: i2.n_2, flags: Int) {
        render(composer, flags)
    }

    fun render(composer: i2.n_2, flags: Int) {
        when (this.kind) {
            0 -> GlassUtils.GlassCard(this.enabled, this.modifier, this.callback, this.payload as Function4<*, *, *, *, *>, composer, i2.s_2.p(this.changed or 1), this.defaultFlags)
            1 -> GlassUtils.GlassCard(this.enabled, this.modifier, this.callback, this.payload as Function4<*, *, *, *, *>, composer, i2.s_2.p(this.changed or 1), this.defaultFlags)
            else -> androidx.compose.foundation.layout.a_2.a(this.modifier, this.payload as u2.d_2, this.enabled, this.callback, composer, i2.s_2.p(this.changed or 1), this.defaultFlags)
        }
    }
}
