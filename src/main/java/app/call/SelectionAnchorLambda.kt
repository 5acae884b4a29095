/*
 * Publishes a selection handle's anchor as a semantics property, reading the offset fresh each
 * time the semantics block runs rather than capturing it once.
 */
package app.call

import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.ui.editor.SelectionAnchorKind

class SelectionAnchorLambda(
    private val offset: OffsetProvider,
    private val isStart: Boolean,
    private val isWord: Boolean
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val currentOffset = offset.provide()
        val kind = if (isStart) SelectionAnchorKind.SelectionStart else SelectionAnchorKind.SelectionEnd
        // Word selection gets granularity 1 and anything else 3; slot records whether the offset
        // is specified, so an unspecified offset is still stored but flagged false.
        val granularity = if (isWord) 1 else 3
        val anchor = SelectionAnchor(
            kind = kind,
            offset = currentOffset,
            granularity = granularity,
            slot = currentOffset.isSpecified
        )
        receiver[SelectionAnchorKey] = anchor
    }
}
