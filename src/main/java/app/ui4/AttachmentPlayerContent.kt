/*
 * Shows a dimmed full-screen overlay that plays an attachment once its file is available, with a
 * white progress arc around a circular video area. The caller owns all the state: fileState
 * supplies the local file, playerState holds the ExoPlayer that the AndroidView factory creates
 * and its onRelease clears, progressState sets the arc's sweep, and positionState and
 * durationState feed the time label. Taps and drags on the ring go through seekToRingTouch, which
 * writes positionState and seeks the current player if there is one. A tap on the backdrop calls
 * onDismiss, and a tap on the inner circle toggles play and pause.
 */
package app.ui4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.dallevio.mellatix.data.Attachment
import java.io.File
import kotlin.math.atan2

/**
 * Both paddings are used as dp sizes. outerPadding is the diameter of the inner circle, and
 * innerPadding is the stroke width of the arc.
 */
private class AttachmentPlayerContent(
    private val onDismiss: () -> Unit,
    private val outerPadding: Float,
    private val innerPadding: Float,
    private val attachment: Attachment,
    private val durationState: MutableLongState,
    private val positionState: MutableLongState,
    private val playerState: MutableState<ExoPlayer?>,
    private val progressState: State<Float>,
    private val download: MediaDownload,
    private val fileState: MutableState<File?>,
    private val errorState: MutableState<Boolean>,
    private val dismissedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        KeepScreenOn()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.35f))
                .pointerInput(Unit) { detectTapGestures(onTap = { onDismiss() }) },
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // With innerPadding 8 and outerPadding 200 the ring box is 232dp. That leaves 16dp
                // on each side of the circle: the outer 8dp holds the stroke and 8dp is a gap.
                Box(
                    modifier = Modifier
                        .size((4 * innerPadding + outerPadding).dp)
                        .pointerInput(attachment.id) {
                            // The detectors are keyed on the attachment id, so they restart when
                            // the attachment changes. size is the pointer scope's size, which
                            // matches the ring box.
                            detectTapGestures(onTap = { seekToRingTouch(it, size) })
                        }
                        .pointerInput(attachment.id) {
                            // Every drag move seeks to the pointer's current position, so dragging
                            // scrubs continuously.
                            detectDragGestures { change, _ -> seekToRingTouch(change.position, size) }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Canvas(Modifier.fillMaxSize()) {
                        // The stroke width is converted to pixels so that the arc's inset and size
                        // below can be computed in canvas units.
                        val stroke = innerPadding.dp.toPx()
                        // The arc is inset by half the stroke so that the thick line stays inside
                        // the canvas. It starts at -90°, the top. A progress of 0.25 sweeps 90°,
                        // which ends at 3 o'clock.
                        drawArc(
                            color = Color.White,
                            startAngle = -90f,
                            sweepAngle = 360f * progressState.value,
                            useCenter = false,
                            topLeft = Offset(stroke / 2, stroke / 2),
                            size = Size(size.width - stroke, size.height - stroke),
                            style = Stroke(width = stroke, cap = StrokeCap.Round),
                        )
                    }
                    Box(
                        modifier = Modifier
                            .size(outerPadding.dp)
                            .clip(CircleShape)
                            .background(Color.Black)
                            .pointerInput(attachment.id) {
                                detectTapGestures(onTap = {
                                    playerState.value?.let {
                                        // Nothing happens before the player exists.
                                        if (it.isPlaying) it.pause() else it.play()
                                    }
                                })
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        val file = fileState.value
                        if (file != null) {
                            AndroidView(
                                factory = { context ->
                                    PlayerView(context).apply {
                                        // The built-in controls are hidden, and playback is driven
                                        // by the ring and the centre tap.
                                        useController = false
                                        // The factory creates the player and publishes it to
                                        // playerState, so the tap handler and seekToRingTouch can
                                        // reach it.
                                        player = ExoPlayer.Builder(context).build().also {
                                            it.setMediaItem(MediaItem.fromUri(file.toUri()))
                                            it.prepare()
                                            playerState.value = it
                                        }
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                onRelease = {
                                    playerState.value?.release()
                                    playerState.value = null
                                },
                            )
                        }
                        // Because && binds tighter than ||, the spinner shows while there is no
                        // file and no error, or at any time a download is in progress.
                        if (fileState.value == null && !errorState.value || download.inProgress) {
                            ProgressRing(download.progress, Color.White, 34.dp, 3.dp)
                        }
                        if (errorState.value) {
                            AppText("This message couldn't be played.", PlayerTextStyles.error, Color.White)
                        }
                        // The play badge only appears while a file exists and dismissedState is
                        // false.
                        if (fileState.value != null && !dismissedState.value) {
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(CircleShape)
                                    .background(Color.Black.copy(alpha = 0.45f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                AppIcon(Icons.Rounded.PlayArrow, Color.White, 34.dp)
                            }
                        }
                    }
                }
                AppText(
                    "${formatDuration(positionState.longValue)} / ${formatDuration(durationState.longValue)}",
                    PlayerTextStyles.time,
                    Color.White,
                    Modifier.padding(top = 22.dp),
                )
                AppText(
                    "Drag the ring to move through it",
                    PlayerTextStyles.hint,
                    Color.White.copy(alpha = 0.6f),
                    Modifier.padding(top = 6.dp),
                )
            }
        }
    }

    // Maps a touch on the ring to a playback position, clockwise from the top.
    private fun seekToRingTouch(touch: Offset, size: IntSize) {
        val duration = durationState.longValue
        // Seeking is skipped until a positive duration is known, since the fraction would
        // otherwise map to nothing useful.
        if (duration <= 0L) return
        // atan2 measures from the 3 o'clock direction. Screen y grows downward, so positive angles
        // run clockwise and the range is -180 to 180 degrees.
        val angle = Math.toDegrees(atan2(touch.y - size.height / 2f, touch.x - size.width / 2f).toDouble())
        // Adding 90 moves zero to the top, and adding 360 before the modulo keeps the result
        // non-negative. A touch straight up gives -90 → 0 → 0.0. A touch straight left gives 180 →
        // 270 → 0.75.
        val fraction = ((angle + 90.0 + 360.0) % 360.0) / 360.0
        // With a duration of 60000 and a fraction of 0.75, the position is 45000. ExoPlayer's
        // seekTo reads this as milliseconds.
        val position = (duration * fraction).toLong()
        // The label updates immediately, even when no player exists yet.
        positionState.longValue = position
        playerState.value?.seekTo(position)
    }
}
