/*
 * Binds a suspend action to one fixed Int so it can run as a coroutine body; the scope goes
 * unused.
 */
package app.ui4

import kotlinx.coroutines.CoroutineScope

class InvokeWithIntCoroutine(
    private val apply: suspend (Int) -> Unit,
    private val value: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.apply(this.value)
    }
}
