/*
 * Passes a k1.w0_2 built from 10 and ConstantLambda to the element j0.g_2.z returns for the
 * current context, then updates the owner's overlay if one exists.
 */
package app.ui2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

class SuspendRefresh(private val owner: ChatScreen) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        j0.g_2.z(coroutineContext).E(k1.w0_2(10, ConstantLambda.INSTANCE))
        val overlay = owner.overlay
        if (overlay != null) {
            (overlay as AndroidOverlay).update()
        }
    }
}
