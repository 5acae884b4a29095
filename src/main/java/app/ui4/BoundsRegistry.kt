package app.ui4

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Rect

/** Where each reported piece of the chat (by key; a reaction's under "reaction:") was last laid out. */
class BoundsRegistry {
    private val bounds = mutableStateMapOf<String, Rect>()

    /** Keeps [bounds] as where [key] is now; an earlier report for it is replaced. */
    fun record(key: String, bounds: Rect) {
        this.bounds[key] = bounds
    }
}
