package effects

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import app.ui4.ListPosition
import app.ui4.PickCard
import modifiers.scrollAware

/**
 * The pane behind the contacts search field, in the card colour; it collapses as the list scrolls
 * the way the chat list's search field does ([scrollAware] over [state]).
 */
fun Modifier.glassSurface(state: ListPosition): Modifier = scrollAware(this, state).background(PickCard())
