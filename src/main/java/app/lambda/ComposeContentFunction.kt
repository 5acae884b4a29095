/*
 * Wraps one of three composable calls as a function of a Composer and a changed mask, with kind
 * choosing the call. The invoke method forwards to renderContent, which casts the stored content
 * to the shape that call needs and sets bit 1 in one of the two masks.
 */
package app.lambda

import androidx.compose.runtime.Composer
import app.util.AppUtils
import kotlin.jvm.internal.Lambda

class ComposeContentFunction private constructor(
    val kind: Int,
    val enabled: Boolean,
    val changedFlags: Int,
    val content: Any,
    val defaultFlags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * Fixes kind at 2, so this instance always takes the CacheSettingsScreen branch.
     */
    constructor(changedFlags: Int, enabled: Boolean, content: r1.i0_2, defaultFlags: Int) : this(
        2, enabled, changedFlags, content, defaultFlags
    )

    constructor(enabled: Boolean, content: Function<*>, changedFlags: Int, defaultFlags: Int, kind: Int) : this(
        kind, enabled, changedFlags, content, defaultFlags
    )

    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    fun renderContent(composer: Composer, changed: Int) {
        val mode = kind
        val flag = enabled
        val flags = changedFlags
        val defaults = defaultFlags
        val block = content
        // Kinds 0 and 1 OR 1 into changedFlags, and any other kind ORs it into defaultFlags.
        // Content of the wrong type for the kind fails at the cast.
        when (mode) {
            0 -> zb.b_2.a(flag, block as () -> Unit, composer, flags or 1, defaults)
            1 -> AppUtils.SignInScreen(flag, block as (Int) -> Unit, composer, i2.s_2.p(flags or 1), defaults)
            else -> AppUtils.CacheSettingsScreen(flags, flag, block as r1.i0_2, composer, i2.s_2.p(defaults or 1))
        }
    }
}
