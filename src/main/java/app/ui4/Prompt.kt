package app.ui4

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A message a screen raises over the app root: [title], an optional [text], and a confirm button
 * labelled [confirmLabel] that runs [onConfirm]. With [cancelLabel] set a second button just
 * closes it.
 */
open class Prompt(
    val title: String,
    val text: String? = null,
    val confirmLabel: String = "OK",
    val cancelLabel: String? = null,
    val onConfirm: () -> Unit = {},
)

/** Raises a [Prompt]; the app root (CrashReport) provides it and shows the prompt in a [PromptDialog]. */
val LocalPrompt = staticCompositionLocalOf<(Prompt) -> Unit> { {} }

/** Shows [prompt] until it is confirmed or dismissed; both end in [onDismiss]. */
@Composable
fun PromptDialog(prompt: Prompt, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(prompt.title) },
        text = prompt.text?.let { text -> { Text(text) } },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                prompt.onConfirm()
            }) { Text(prompt.confirmLabel, color = PickTerracotta()) }
        },
        dismissButton = prompt.cancelLabel?.let { label -> { TextButton(onClick = onDismiss) { Text(label) } } },
        containerColor = PickCard(),
    )
}
