/*
 * Replaces the current text selection with the given string, collapses the cursor to just after
 * the insertion, and saves the new text through updateDraft.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class PutInAction(
    private val selection: MutableState<TextRange>,
    private val text: MutableState<String>,
    private val cursor: MutableState<Int?>,
    private val app: MellatixApp,
    private val chatId: String,
    private val scope: CoroutineScope,
    private val composer: MutableState<*>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        val s = p1
        // A reversed selection is reordered and both ends are clamped to the text; e.g. selection
        // 7..3 on a 5-character text gives start 3, end 5.
        val start = minOf(selection.value.start, selection.value.end).coerceIn(0, text.value.length)
        val end = maxOf(selection.value.start, selection.value.end).coerceIn(start, text.value.length)
        val cursorPosition = start + s.length
        // Cursor and selection move to start plus the inserted length before the draft update
        // runs.
        cursor.value = cursorPosition
        selection.value = TextRange(cursorPosition)
        updateDraft(app, chatId, scope, text, composer, text.value.replaceRange(start, end, s).toString())
    }
}
