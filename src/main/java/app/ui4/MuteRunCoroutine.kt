package app.ui4

import androidx.compose.runtime.State
import com.dallevio.mellatix.MellatixApp
import app.ui.attach.f1_2

/**
 * Reloads the chats only, without the warm-up or background task.
 */
internal class MuteRunCoroutine(
    private val app: MellatixApp,
    private val removed: f1_2,
    private val selectedIds: State<*>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        loadChats(app, removed, selectedIds)
    }
}
