package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** A row or chip that answers a tap: [onClick] while [enabled], read out with [label]. */
fun Modifier.clickableItem(enabled: Boolean, label: String?, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClickLabel = label, onClick = onClick)
