package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** The app's tappable rows and cards (the tray's quality card, MediaQualityLambda): a tap runs [onClick] while [enabled]. */
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = clickable(enabled = enabled, onClick = onClick)
