/*
 * Composable that passes all ten of its arguments, in the same order, straight through to the
 * shared FormField component.
 */
package app.ui4

import androidx.compose.runtime.Composable
import components.FormField

@Composable
fun FormFieldComposable(
    title: String,
    subtitle: String,
    hint: String,
    weight: Float?,
    enabled: Boolean,
    onValueChange: () -> Unit,
    supportingText: String,
    onDone: () -> Unit,
    prefix: String,
    onClick: () -> Unit,
) {
    FormField(title, subtitle, hint, weight, enabled, onValueChange, supportingText, onDone, prefix, onClick)
}
