/*
 * Suspending no-argument block that passes app, removed and selectedIds straight to reloadChats
 * and finishes when that call returns.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dallevio.mellatix.MellatixApp

internal class MuteRunCoroutine(
    private val app: MellatixApp,
    private val removed: MutableState<String?>,
    private val selectedIds: State<*>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        reloadChats(app, removed, selectedIds)
    }
}
