package app.ui4

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.VoicePlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import playback.PlaybackHub

/*
 * What the first commit's ComposeScreen (the group edit card, the code page, the voice drag) names
 * and no other file declares: the palette's and type scale's names, a tap and a pressed-scale tap,
 * a text button, a spinner, the code page's Confirm and the voice drag's seek.
 */

fun surfaceColor(): Color = AppColors.card()

fun errorColor(): Color = AppColors.error()

fun onAccentColor(): Color = AppColors.onAccent()

fun accentBrush(): Brush = AppColors.accentBrush()

fun secondaryTextColor(): Color = AppColors.secondaryText()

val TitleTextStyle get() = AppTypography.title

val CaptionTextStyle get() = AppTypography.caption

val LabelTextStyle get() = AppTypography.label

val BodyTextStyle get() = AppTypography.body

/** A tap on the element, which shrinks to [pressedScale] while pressed; off while not [enabled]. */
fun Modifier.scalingClickable(enabled: Boolean, pressedScale: Float, onClick: () -> Unit): Modifier = composed {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    graphicsLayer { val scale = if (pressed) pressedScale else 1f; scaleX = scale; scaleY = scale }
        .clickable(interaction, null, enabled = enabled, onClick = onClick)
}

/** A text-only button: [text] in [color]. */
@Composable
fun AppTextButton(text: String, modifier: Modifier = Modifier, color: Color = accentColor(), onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) { AppText(text, LabelTextStyle, color) }
}

/** A small spinner in the accent colour. */
@Composable
fun LoadingSpinner(size: Dp) {
    CircularProgressIndicator(Modifier.size(size), color = accentColor(), strokeWidth = 2.dp)
}

/**
 * The code page's Confirm: the code as typed goes to the server (verifyPhoneCoroutine), with
 * [loading] up and the last error cleared meanwhile.
 */
class ConfirmCodeAction(
    private val code: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val codeState: MutableState<CodeState>,
    private val app: MellatixApp,
    private val verification: PendingVerification,
    private val scope: CoroutineScope,
    private val adding: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (loading.value) return
        loading.value = true
        error.value = null
        scope.launch { verifyPhoneCoroutine(app, verification, code.value, adding, error, codeState, code, loading) }
    }
}

/**
 * A drag along a voice note's track ([ComposeScreen] as a drag handler): [fraction] of the track
 * is where it seeks (nothing while the note is [pending], as [PlayVoiceAction] takes no tap then).
 * The mark ([progress], and [position] in ms of [durationMs]) moves at once; the note loaded now
 * seeks there, another starts there on its next play ([PlayVoiceAction] starts at [progress]).
 */
fun syncVoicePlayback(
    attachment: Attachment,
    pending: Boolean,
    durationMs: Int?,
    progress: MutableFloatState,
    position: MutableIntState,
    scope: CoroutineScope,
    active: MutableState<Boolean>,
    context: Context,
    pendingStart: MutableState<Boolean>,
    fraction: Float,
) {
    if (pending) return
    val clamped = fraction.coerceIn(0f, 1f)
    val seekMs = (clamped * (durationMs ?: 0)).toInt()
    progress.floatValue = clamped
    position.intValue = seekMs
    if (VoicePlayer.currentMediaId() == attachment.id) PlaybackHub.seekTo(seekMs)
}
