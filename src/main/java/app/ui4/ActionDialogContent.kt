/*
 * Composable that passes all seven of its parameters, unchanged and in order, to CodeInput and
 * draws nothing else.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import input.CodeInput

@Composable
fun ActionDialogContent(
    title: String,
    onDismiss: (String) -> Unit,
    onPress: Modifier,
    shape: CodeState,
    colorArg: Int,
    enabled: Boolean,
    onClick: (String) -> Unit,
) {
    CodeInput(
        title,
        onDismiss,
        onPress,
        shape,
        colorArg,
        enabled,
        onClick,
    )
}
