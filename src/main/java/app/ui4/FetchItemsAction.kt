/*
 * Builds two handlers that share one CoroutineScope and the same forwardedIds animatable, with the
 * items list given only to the first. It then passes both, along with the pointer scope, to
 * CoroutineRunner.run.
 */
package app.ui4

import androidx.compose.ui.input.pointer.PointerInputScope
import app.chat.FloatAnimatable
import app.ui.call.DispatchLambda
import app.ui.screens.CoroutineRunner
import app.ui.screens.ScreenContent
import kotlinx.coroutines.CoroutineScope

internal class FetchItemsAction(
    val items: List<ForwardTarget>,
    val scope: CoroutineScope,
    val forwardedIds: FloatAnimatable,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        val scope = this.scope
        val itemsHandler = DispatchLambda(9, this.items, scope, forwardedIds)
        // These locals shadow the fields with the same values, so both handlers get the same scope
        // and animatable instance.
        val forwardedIds = this.forwardedIds
        val scopeHandler = ScreenContent(scope, 12, forwardedIds)
        CoroutineRunner.run(pointerScope, itemsHandler, scopeHandler, 5)
    }
}
