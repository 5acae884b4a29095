/*
 * Suspending entry that hands the stored p1.k_2 value to flow.a.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class SuspendInvoke(private val flow: p1.m_2, private val scope: p1.k_2) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        flow.a(scope)
    }
}
