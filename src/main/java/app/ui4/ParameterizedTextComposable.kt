/*
 * Composable that forwards its modifier, text, enabled flag, line limits and change callback
 * unchanged to mediaControls.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.call.ui.mediaControls

@Composable
fun ParameterizedTextComposable(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    minLines: Int,
    maxLines: Int,
    onChange: () -> Unit,
) {
    mediaControls(modifier, text, enabled, minLines, maxLines, onChange)
}
