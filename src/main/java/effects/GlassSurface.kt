package effects

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import app.ui4.GlassState
import app.ui4.PickCard

/** The pane behind a control that sits over the list: the card colour. */
fun Modifier.glassSurface(state: GlassState): Modifier = background(PickCard())
