/*
 * Inserts committed text into the editor, either through the active input session or, if there is
 * none, by splicing it into the current value. It returns true only when hasFocus is false and
 * isEditable is true; otherwise nothing changes.
 */
package app.ui.editor

import app.buffer.AnnotatedText
import app.pipeline.EditorValue
import app.pipeline.InsertEdit
import app.pipeline.NoopEdit
import app.semantics.SemanticsReceiver
import kotlin.jvm.internal.j_2

internal class CommitTextAction(
    private val hasFocus: Boolean,
    private val isEditable: Boolean,
    private val state: EditorState,
    semantics: SemanticsReceiver,
    private val selection: EditorValue,
) : (AnnotatedText) -> Boolean {
	
	override fun invoke(text: AnnotatedText): Boolean {
		if (!hasFocus && isEditable) {
			state.inputSession?.let { inputSession ->
				val intermediate = listOf(NoopEdit(), InsertEdit(text, 1))
				val editedText = state.processor.apply(intermediate)
				inputSession.updateState(null, editedText)
				state.onValueChange(editedText)
			} ?: run {
				// No input session: replace the current selection directly and move the cursor behind the text
				val textVal = selection.annotatedString.text
				val subStart = selection.selection.start
				val subEnd = selection.selection.end
				// E.g. text "abcd", selection 1..3 and inserted "X" give "aXd", with both
				// selection ends at 1 + 1 = 2.
				val replacement = textVal.replaceRange(subStart, subEnd, text)
				val textBeforeCursor = subStart + text.text.length
				state.onValueChange(EditorValue(replacement, j_2.e(textBeforeCursor, textBeforeCursor)))
			}
			return true
		}
		return false
	}
}
