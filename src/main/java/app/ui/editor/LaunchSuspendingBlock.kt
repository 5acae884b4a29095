/*
 * Suspending block that repeats a pointer gesture on the stored pointer scope, with the drag
 * observer wrapped in DragGestureBlock.
 */
package app.ui.editor

import app.core.TaskScope
import app.gesture.repeatPointerGesture
import app.pointer.PointerScope

internal class LaunchSuspendingBlock(
    private val scope: PointerScope,
    private val block: DragObserver,
) : suspend (TaskScope) -> Unit {
	
	override suspend fun invoke(taskScope: TaskScope) {
		repeatPointerGesture(scope, DragGestureBlock(block))
	}
}
