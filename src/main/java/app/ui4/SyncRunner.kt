/*
 * Loops until its coroutine is cancelled, consuming every pointer change seen in the Main pass.
 */
package app.ui4

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class SyncRunner {
	suspend operator fun AwaitPointerEventScope.invoke() {
		while (true) {
			awaitPointerEvent(PointerEventPass.Main).changes.forEach { it.consume() }
		}
	}
}
