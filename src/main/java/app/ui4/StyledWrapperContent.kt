/*
 * Lets one Function2 class stand for either of two styled inputs. Each public constructor fixes
 * kind and packs its own arguments into the loosely typed option and callback fields, and invoke
 * uses kind to cast those fields back and call the matching composable.
 */
package app.ui4

import app.ui.attach.Composer
import runtime.updateChangedFlags
import ui.Modifier

/**
 * option and callback are typed loosely so that both constructors can share them. invoke must cast
 * them back to the types its kind expects.
 */
class StyledWrapperContent private constructor(
    val kind: Int,
    val text: String,
    val label: String,
    val enabled: Boolean,
    val modifier: Modifier,
    val checked: Boolean,
    val option: Any?,
    val callback: Function<Unit>,
    val changed: Int,
    val changed1: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Used for the text field: kind is 1, option holds the placeholder string and callback holds
     * the value-change handler.
     */
    constructor(
        text: String,
        label: String,
        enabled: Boolean,
        modifier: Modifier,
        checked: Boolean,
        placeholder: String,
        onValueChange: (String) -> Unit,
        changed: Int,
        changed1: Int,
    ) : this(1, text, label, enabled, modifier, checked, placeholder, onValueChange, changed, changed1)

    /**
     * Used for the password input: kind is 0, option holds onClick and callback holds
     * onSecondaryClick.
     */
    constructor(
        text: String,
        modifier: Modifier,
        label: String,
        enabled: Boolean,
        checked: Boolean,
        onClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        changed: Int,
        changed1: Int,
    ) : this(0, text, label, enabled, modifier, checked, onClick, onSecondaryClick, changed, changed1)

    override fun invoke(composer: Composer, changed: Int) {
        // kind tells which constructor built this instance and so which field is recomposed
        if (kind == 0) {
            // In both calls the stored changed gets bit 1 set and goes through updateChangedFlags,
            // while changed1 is passed on unchanged.
            StyledPassword(
                text,
                modifier,
                label,
                enabled,
                checked,
                option as () -> Unit,
                callback as () -> Unit,
                composer,
                updateChangedFlags(this.changed or 1),
                changed1,
            )
            // This return keeps the password case from falling through into the text-field call
            // below.
            return
        }
        StyledTextField(
            text,
            label,
            enabled,
            modifier,
            checked,
            option as String,
            callback as (String) -> Unit,
            composer,
            updateChangedFlags(this.changed or 1),
            changed1,
        )
    }
}
