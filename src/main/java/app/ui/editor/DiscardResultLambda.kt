/*
 * Shared callback that accepts a measured result and drops it.
 */
package app.ui.editor

import app.buffer.Measurable

internal object DiscardResultLambda : (Measurable) -> Unit {
	
	// Ignores the result
	override fun invoke(result: Measurable) {
	
	}
}
