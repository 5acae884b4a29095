/*
 * Acts as a zero-argument callback whose work is fixed by the private kind, which each public
 * constructor sets. Both modes share the draft and cursor states. The selection constructor puts a
 * TextRange state in the editState slot and a pass-through state in extra. The edit constructor
 * puts the bubble list in extra. Saving clears the edit and draft states at once and only launches
 * EditMessageAction when the trimmed text changed. Deleting computes the new text and caret,
 * writes the caret and a collapsed selection, then hands the text to updateDraft.
 */
package app.ui4

import android.icu.text.BreakIterator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextRange
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback for the chat input: kind 0 saves an edited message, any other kind
 * deletes backwards (the selection, or one grapheme cluster before the cursor).
 */
@Suppress("UNCHECKED_CAST")
class ChatInputAction private constructor(
    private val kind: Int,
    // Holds the edited message for kind 0 and the text selection otherwise.
    private val editState: MutableState<Any?>,
    private val draftState: MutableState<String>,
    private val cursorState: MutableState<Int?>,
    private val app: MellatixApp,
    private val conversationId: String,
    private val scope: CoroutineScope,
    private val extra: Any,
) : Function0<Unit> {

    /**
     * Builds kind 1. Generic casts are erased, so nothing checks the state types here; the casts
     * inside performAction rely on this pairing.
     */
    constructor(
        selectionState: MutableState<TextRange>,
        draftState: MutableState<String>,
        cursorState: MutableState<Int?>,
        app: MellatixApp,
        conversationId: String,
        scope: CoroutineScope,
        extraState: MutableState<*>,
    ) : this(1, selectionState as MutableState<Any?>, draftState, cursorState, app, conversationId, scope, extraState)

    /**
     * Builds kind 0. The String? cursor state is stored under the Int? field type and cast back to
     * String? before it reaches EditMessageAction.
     */
    constructor(
        editState: MutableState<Message?>,
        draftState: MutableState<String>,
        cursorState: MutableState<String?>,
        messages: SnapshotStateList<Bubble>,
        app: MellatixApp,
        conversationId: String,
        scope: CoroutineScope,
    ) : this(0, editState as MutableState<Any?>, draftState, cursorState as MutableState<Int?>, app, conversationId, scope, messages)

    override fun invoke() = performAction()

    private fun performAction() {
        when (kind) {
            0 -> {
                val value = this.editState.value as Message?
                if (value != null) {
                    val s = this.draftState.value.trim()
                    // Edit mode ends and the draft empties whether or not an edit is sent.
                    this.editState.value = null
                    this.draftState.value = ""
                    // An unchanged or blank draft sends nothing: a body "hi" and a draft " hi "
                    // both trim to "hi".
                    if (s.isNotEmpty() && s != value.body) {
                        val a2 = EditMessageAction(this.app, this.conversationId, value, s, this.extra as SnapshotStateList<Bubble>, this.cursorState as MutableState<String?>)
                        // EditMessageAction receives the launched coroutine's own scope.
                        this.scope.launch { a2(this) }
                    }
                }
                return
            }
            else -> {
                val text: String = this.draftState.value
                val selection = this.editState.value as TextRange

                // A backwards selection has start greater than end, so min and max put it in
                // order.
                val min = minOf(selection.start, selection.end)

                val max = maxOf(selection.start, selection.end)

                val startIndex = min.coerceIn(0, text.length)
                // Clamping end to at least start keeps removeRange from getting a reversed range.
                // For text of length 5, selection (3, 9) becomes 3..5.
                val endIndex = max.coerceIn(startIndex, text.length)

                // New text and new cursor position after the deletion
                val pair: Pair<String, Int> = if (startIndex != endIndex) {
                    Pair(text.removeRange(startIndex, endIndex), startIndex)
                } else {
                    val intValue2 = startIndex.coerceIn(0, text.length)
                    // With the caret at 0 there is nothing before it to delete, so the text and
                    // caret stay as they are.
                    if (intValue2 == 0) {
                        Pair(text, 0)
                    } else {
                        // Step back one grapheme cluster so emoji are deleted whole
                        val it = BreakIterator.getCharacterInstance()
                        it.setText(text)
                        val preceding = it.preceding(intValue2)
                        // preceding returns -1 when no boundary lies before the offset, and the
                        // fallback removes a single char. For "ab" with the caret at 2, preceding
                        // gives 1, so the result is "a" with the caret at 1.
                        val intValue4 = if (preceding != -1) preceding else intValue2 - 1
                        Pair(text.removeRange(intValue4, intValue2), intValue4)
                    }
                }

                val s2: String = pair.first

                val i4: Int = pair.second

                this.cursorState.value = i4
                // Collapsing the selection to the caret makes the next call delete from the new
                // position.
                this.editState.value = TextRange(i4, i4)

                // The new text goes to updateDraft together with the extra state and scope, rather
                // than being written to draftState here.
                updateDraft(this.app, this.conversationId, this.scope, this.draftState, this.extra as MutableState<*>, s2)
                return
            }
        }
    }
}
