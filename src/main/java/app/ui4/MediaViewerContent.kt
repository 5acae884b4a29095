package app.ui4

import androidx.compose.runtime.Composable

/**
 * Passes every argument unchanged and in the same order to ContentLabel.
 */
@Composable
private fun MediaViewerContent(
    contentId: String,
    source: w3.z_2,
    position: Long,
    modifier: u2.o_2,
    maxLines: Int,
    style: h4.g_2
) = ContentLabel(contentId, source, position, modifier, maxLines, style)
