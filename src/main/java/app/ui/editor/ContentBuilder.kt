/*
 * Fills a semantics receiver for an editable text field. It publishes the shown text and
 * selection, sets flags from the read-only and single-line switches, and attaches action handlers
 * built from the same editor state and cursor handle. The handlers route semantics actions back to
 * EditorState, SelectionUpdateAction, CommitTextAction, ActionDispatcher and the selection manager
 * actions. Copy, cut and paste are added only under the conditions checked below.
 */
package app.ui.editor

import app.focus.FocusRequester
import app.pipeline.EditorValue
import app.pipeline.KeyboardConfig
import app.pipeline.OffsetMapper
import app.pipeline.TransformedValue
import app.selection.CursorHandle
import app.semantics.Action
import app.semantics.ActionTags
import app.semantics.Node
import app.semantics.SemanticsExtensions
import app.semantics.SemanticsReceiver
import app.semantics.Tags
import app.ui.field.SetTextAction
import app.ui.text.KeyboardActionRunner

class ContentBuilder(
	private val config: TransformedValue,
	private val text: EditorValue,
	private val isReadOnly: Boolean,
	private val isSingleLine: Boolean,
	private val keyboard: KeyboardConfig,
	private val hasSelection: Boolean,
	private val state: EditorState,
	private val transform: OffsetMapper,
	private val cursor: CursorHandle,
	private val scope: FocusRequester,
) : (SemanticsReceiver) -> Unit {
	
	override fun invoke(receiver: SemanticsReceiver) {
		
		// The text comes from the transformed value, while the selection comes from the
		// untransformed one.
		Tags.editableText.setValue(receiver, config.text)
		Tags.textSelectionRange.setValue(receiver, text.selection)
		if (!isReadOnly) {
			(receiver as Node).set(Tags.disabled, Unit)
		}
		if (isSingleLine) {
			(receiver as Node).set(Tags.password, Unit)
		}
		SemanticsExtensions.textLayoutAction(receiver, EditorStateCallback(state, 2))
		(receiver as Node).set(ActionTags.setText, Action(null, SetTextAction(hasSelection, isReadOnly, state, receiver)))
		(receiver as Node).set(ActionTags.insertText, Action(null, CommitTextAction(hasSelection, isReadOnly, state, receiver, text)))
		(receiver as Node).set(ActionTags.setSelection, Action(null, SelectionUpdateAction(transform, isReadOnly, text, cursor, state)))
		val imeAction = keyboard.imeAction
		val imeActionRunner = KeyboardActionRunner(state, 7, keyboard)
		(receiver as Node).set(Tags.imeAction, imeAction)
		(receiver as Node).set(ActionTags.performImeAction, Action(null, imeActionRunner))
		(receiver as Node).set(ActionTags.click, Action(null, ActionDispatcher(state, scope, hasSelection, 0)))
		(receiver as Node).set(ActionTags.longClick, Action(null, SelectionManagerAction(cursor, 1)))
		// Copy needs a non-collapsed selection and isSingleLine false; cut also needs isReadOnly
		// true and hasSelection false, the same condition that adds paste below.
		if (!text.selection.collapsed && !isSingleLine) {
			(receiver as Node).set(ActionTags.copy, Action(null, SelectionManagerAction(cursor, 2)))
			if (isReadOnly && !hasSelection) {
				(receiver as Node).set(ActionTags.cut, Action(null, SelectionManagerAction(cursor, 3)))
			}
		}
		if (isReadOnly && !hasSelection) {
			(receiver as Node).set(ActionTags.paste, Action(null, SelectionManagerAction(cursor, 0)))
		}
	}
}
