package app.ui4

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** A click that shrinks the element to [pressedScale] while it is held; [indication] adds the ripple. */
fun Modifier.bounceClickable(indication: Boolean, pressedScale: Float, onClick: () -> Unit): Modifier = composed {
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    graphicsLayer {
        scaleX = if (pressed) pressedScale else 1f
        scaleY = scaleX
    }.clickable(source, if (indication) LocalIndication.current else null, onClick = onClick)
}

/** A dialog's plain button: [label] on the card colour. */
@Composable
fun DialogButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(modifier.height(40.dp).clip(RoundedCornerShape(14.dp)).background(AppColors.cardBackground).bounceClickable(false, 0.96f, onClick), contentAlignment = Alignment.Center) {
        Text(label, style = AppTypography.labelMedium, color = AppColors.onSurface)
    }
}

/** A dialog's Cancel and its confirming button, [message], which does nothing until [enabled]. */
@Composable
fun DialogActions(message: String, enabled: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        DialogButton("Cancel", Modifier.weight(1f), onClick = onDismiss)
        Box(
            Modifier.weight(1f).height(40.dp).clip(RoundedCornerShape(14.dp)).background(AppColors.danger.copy(alpha = 0.16f))
                .bounceClickable(false, 0.96f) { if (enabled) onConfirm() },
            contentAlignment = Alignment.Center,
        ) {
            Text(message, style = AppTypography.labelMedium, color = AppColors.danger.copy(alpha = if (enabled) 1f else 0.5f))
        }
    }
}
