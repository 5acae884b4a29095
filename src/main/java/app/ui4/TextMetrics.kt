package app.ui4

import androidx.compose.ui.unit.Dp

/** A text's measured height, which `AnimatedLabel` keeps free below its label. */
class TextMetrics(val height: Dp)
