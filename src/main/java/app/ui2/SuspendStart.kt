/*
 * Suspending entry that passes null to the owner's signal through its a method.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class SuspendStart(private val owner: ChatNode) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val signal = owner.signal
        signal.a(null)
    }
}
