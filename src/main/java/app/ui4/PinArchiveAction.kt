/*
 * Closes a dialog state, writes a pinned or archived mark for one chat chosen by kind, then shows
 * a toast naming the change.
 */
package app.ui4

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp

/**
 * Kinds 0 and 1 flip a chat mark.
 */
class PinArchiveAction private constructor(
    private val kind: Int, private val app: Any?, private val text: Any?,
    private val pinned: Boolean, private val state: Any?,
) : Function0<Unit> {
    /**
     * The private constructor keeps untyped fields, and invoke casts them back to these types.
     */
    constructor(app: MellatixApp, text: String, pinned: Boolean, state: MutableState<Boolean>, kind: Int) : this(kind, app, text, pinned, state)

    override fun invoke() {
        // Any kind other than 0 or 1 does nothing.
        when (kind) {
            0 -> {
                (state as MutableState<Boolean>).value = false
                (app as MellatixApp).marks.updateMarks("pinned", listOf(text as String), !pinned)
                // The wording follows the old value: pinned=true means the chat was just unpinned.
                Toast.makeText(app, if (pinned) "Unpinned" else "Pinned to the top of your chats", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                (state as MutableState<Boolean>).value = false
                (app as MellatixApp).marks.updateMarks("archived", listOf(text as String), !pinned)
                // Here pinned holds the current archived flag, so true means the chat leaves the
                // archive.
                Toast.makeText(app, if (pinned) "Back in your chats" else "Archived", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
