package app.ui4

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

// Names AttachmentPlayerContent (the ring player of a video) and MediaViewerContent (a viewer's label) call.

/** The screen stays on while this is shown. */
@Composable
fun KeepScreenOn() {
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
}

/** A media file's download: whether it still runs, and how far it is (null while unknown). */
class MediaDownload(val inProgress: Boolean, val progress: Float?)

/** The player's texts: its error, its time (position / length) and its hint. */
object PlayerTextStyles {
    val error = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val time = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val hint = TextStyle(fontSize = 13.sp)
}

/** A length in milliseconds as 0:07 or 12:30. */
fun formatDuration(millis: Long): String = formatDuration(millis.toInt())

/** A ring of [fraction] (spinning while unknown) in [color], [strokeWidth] wide. */
@Composable
fun ProgressRing(fraction: Float?, color: Color, size: Dp, strokeWidth: Dp) {
    if (fraction == null) {
        CircularProgressIndicator(Modifier.size(size), color = color, strokeWidth = strokeWidth)
    } else {
        CircularProgressIndicator(progress = { fraction }, modifier = Modifier.size(size), color = color, strokeWidth = strokeWidth)
    }
}

/** A viewer's label: [text] in [style] and [color], cut with an ellipsis after [maxLines], aligned by [align]. */
@Composable
fun ContentLabel(text: String, style: TextStyle, color: Color, modifier: Modifier, maxLines: Int, align: androidx.compose.ui.text.style.TextAlign) =
    androidx.compose.material3.Text(text, modifier, color = color, style = style, maxLines = maxLines, textAlign = align,
        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis)
