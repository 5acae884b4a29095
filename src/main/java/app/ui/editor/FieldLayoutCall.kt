/*
 * Captures the arguments of a text layout call so the composer can run it again later with the
 * same values.
 */
package app.ui.editor

import app.buffer.Measurable
import app.buffer.TextStyle
import app.core.ChatTitleHelper
import app.ui.attach.Composer
import app.ui.attach.updateChangedFlags
import app.ui.modifier.Modifier2

internal class FieldLayoutCall(
	private val text: String,
	private val modifier: Modifier2,
	private val style: TextStyle,
	private val onTextLayout: (Measurable) -> Unit,
	private val overflow: Int,
	private val softWrap: Boolean,
	private val maxLines: Int,
	private val minLines: Int,
	private val changed: Int,
	private val defaults: Int,
) : (Composer, Int) -> Unit {
	
	override fun invoke(composer: Composer, changedFlags: Int) {
		// The stored changed flags go through updateChangedFlags with bit 1 set; defaults passes
		// through as stored.
		ChatTitleHelper(
			text,
			modifier,
			style,
			onTextLayout,
			overflow,
			softWrap,
			maxLines,
			minLines,
			composer,
			updateChangedFlags(changed or 1),
			defaults,
		)
	}
}
