/*
 * Composes one of two controls, chosen by variant, from untyped arguments that are cast when the
 * content runs. Variant 0 needs an ImageVector, a String label and a no-argument callback; any
 * other variant needs a List, a selection and a one-argument callback.
 */
package app.ui4

import androidx.compose.runtime.Composable
import buttons.IconLabelButton
import controls.OptionSelector

class ContentWrapper(
    val first: Any?,
    val second: Any?,
    val enabled: Boolean,
    val callback: Function<*>,
    val variant: Int
) {
    @Suppress("UNCHECKED_CAST")
    val content: @Composable () -> Unit = {
        when (variant) {
            0 -> IconLabelButton(first as androidx.compose.ui.graphics.vector.ImageVector, second as String, enabled, callback as () -> Unit)
            else -> OptionSelector(first as List<Any?>, second, enabled, callback as (Any?) -> Unit)
        }
    }
}
