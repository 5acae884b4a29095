/*
 * Turns a suspend block that has a receiver and a RecomposerState into a plain suspend function of
 * CoroutineScope.
 */
package app.ui.attach

import kotlinx.coroutines.CoroutineScope

class RecomposeSuspendBlock(
    private val inner: (suspend CoroutineScope.(RecomposerState) -> Unit),
    private val state: RecomposerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        scope.inner(state)
    }
}
