/*
 * Wraps one of two dialog calls as a Composer function: kind 0 draws ChatListKt.RenameChatDialog
 * and any other kind draws PayloadDialogs.showPayload. Each public constructor fixes the kind and
 * packs its arguments into shared fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import dialogs.PayloadDialogs

/**
 * For kind 0, target is the onSelect callback, intArg the selected value and flags the changed
 * word. For kind 1, target is the text, intArg the changed word and flags the defaults.
 */
class DialogContent private constructor(
    private val kind: Int,
    private val target: Any?,
    private val visible: Boolean,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val intArg: Int,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    constructor(text: String?, visible: Boolean, enabled: Boolean, onDismiss: () -> Unit, changed: Int, defaults: Int) :
        this(1, text, visible, enabled, onDismiss, changed, defaults)

    constructor(visible: Boolean, enabled: Boolean, value: Int, onDismiss: () -> Unit, onSelect: (Int) -> Unit, changed: Int) :
        this(0, onSelect, visible, enabled, onDismiss, value, changed)

    fun drawContent(composer: Composer, changed: Int) {
        when (kind) {
            0 -> ChatListKt.RenameChatDialog(visible, enabled, intArg, onDismiss, target as (Int) -> Unit, composer, updateChangedFlags(flags or 1))
            else -> PayloadDialogs.showPayload(target as String?, visible, enabled, onDismiss, composer, updateChangedFlags(intArg or 1), flags)
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        drawContent(composer, changed)
    }
}
