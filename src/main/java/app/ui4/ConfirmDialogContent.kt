/*
 * Composable that passes its title, hint, enabled state, weight, label, callbacks and content
 * lambda unchanged to GroupInfoRow.
 */
package app.ui4

import androidx.compose.runtime.Composable

@Composable
fun ConfirmDialogContent(
    title: String,
    hint: String,
    enabled: Boolean,
    weight: Float?,
    label: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    content: (String) -> Unit
) {
    GroupInfoRow(title, hint, enabled, weight, label, onConfirm, onCancel, onDismiss, content)
}
