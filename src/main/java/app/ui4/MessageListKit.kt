package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp

/** The message list's styles by what they draw. */
object Colors {
    /** "Message deleted", in place of a deleted message's text. */
    val deletedStyle = BodyStyle.copy(fontStyle = FontStyle.Italic)
}

/** The check mark in a selected message's circle. */
val TokenKeyZ: @Composable AnimatedVisibilityScope.() -> Unit = {
    AppIcon(Icons.Rounded.Check, AppColors.onAccent(), 14.dp)
}

/** The reply icon a swiped bubble reveals: in the accent once the swipe is far enough, muted before. */
val activeSwipeColor: Color get() = AppPalette.terracotta()
val idleSwipeColor: Color get() = AppPalette.mutedText()
