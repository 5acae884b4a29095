/*
 * Handles a set-selection request for the editor by mapping offsets back to the original text,
 * unless adjustByGraphemes is set. It then checks them and writes a new value with the updated
 * selection. It returns true only when the state was changed.
 */
package app.ui.editor

import app.pipeline.EditorValue
import app.pipeline.OffsetMapper
import app.selection.CursorHandle
import kotlin.jvm.internal.j_2

internal class SelectionUpdateAction(
    private val offsets: OffsetMapper,
    private val isReversed: Boolean,
    private val text: EditorValue,
    private val cursorHandle: CursorHandle,
    private val state: EditorState,
) : (Int, Int, Boolean) -> Boolean {
	
	override fun invoke(startOffset: Int, endOffset: Int, adjustByGraphemes: Boolean): Boolean {
		val translatedStart = if (!adjustByGraphemes) offsets.toOriginal(startOffset) else startOffset
		val translatedEnd = if (!adjustByGraphemes) offsets.toOriginal(endOffset) else endOffset
		// When isReversed is false, the request is refused before any check.
		if (!isReversed) {
			return false
		}
		val currentSelection = text.selection
		val unchanged = translatedStart == currentSelection.start && translatedEnd == currentSelection.end
		if (unchanged) {
			return false
		}
		// The range check ignores order: start 5 and end 2 on a 4-character text give a max of 5 >
		// 4, so the toolbar and handles are hidden.
		val minIndex = minOf(translatedStart, translatedEnd)
		val maxIndex = maxOf(translatedStart, translatedEnd)
		if (minIndex < 0 || maxIndex > text.annotatedString.text.length) {
			cursorHandle.setToolbarVisible(false)
			cursorHandle.setHandleState(TextSelectionMode.None)
			return false
		}
		// A non-empty range from mapped offsets enters selection mode; a collapsed or unmapped one
		// hides the toolbar and handles.
		if (!adjustByGraphemes && translatedStart != translatedEnd) {
			cursorHandle.enterSelectionMode(true)
		}
		else {
			cursorHandle.setToolbarVisible(false)
			cursorHandle.setHandleState(TextSelectionMode.None)
		}
		state.onValueChange(
			EditorValue(
				text.annotatedString,
				j_2.e(translatedStart, translatedEnd),
				null,
			)
		)
		return true
	}
}
