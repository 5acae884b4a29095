package app.call

import androidx.compose.ui.input.pointer.PointerInputScope

/** Runs a [PointerEventLoop] for [onEvent] inside the pointer event scope. */
class FlowCollectAction(
    private val onEvent: Function1<*, *>
) : suspend PointerInputScope.() -> Unit {

    /**
     * Each call builds a new PointerEventLoop over onEvent and suspends until that loop returns.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope(PointerEventLoop(onEvent))
    }
}
