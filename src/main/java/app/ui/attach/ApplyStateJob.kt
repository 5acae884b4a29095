/*
 * Runs a suspend block as an ApplyScope built from the given state holder and the coroutine
 * context of the calling scope.
 */
package app.ui.attach

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ApplyStateJob(
    private val block: suspend ApplyScope.() -> Unit,
    private val stateHolder: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val applyScope = ApplyScope(stateHolder, scope.coroutineContext)
        applyScope.block()
    }
}
