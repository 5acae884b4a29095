/*
 * A private composable that passes its six arguments straight through to ContentLabel in the same
 * order.
 */
package app.ui4

import androidx.compose.runtime.Composable

@Composable
private fun MediaViewerContent(
    contentId: String,
    source: androidx.compose.ui.text.TextStyle,
    position: androidx.compose.ui.graphics.Color,
    modifier: androidx.compose.ui.Modifier,
    maxLines: Int,
    style: androidx.compose.ui.text.style.TextAlign
) = ContentLabel(contentId, source, position, modifier, maxLines, style)
