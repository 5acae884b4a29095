/*
 * Coroutine body that runs in order: it awaits app.chats.warm(), starts ChatsBackgroundTask, then
 * calls loadChats with app, removed and selectedIds.
 */
package app.ui4

import androidx.compose.runtime.State
import com.dallevio.mellatix.MellatixApp
import app.ui.attach.f1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MuteSetupCoroutine(
    private val app: MellatixApp,
    private val removed: f1_2,
    private val selectedIds: State<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        app.chats.warm()
        // launch returns at once, so the background task runs alongside loadChats rather than
        // before it.
        scope.launch(sg.j0_2.b, block = ChatsBackgroundTask(app))
        loadChats(app, removed, selectedIds)
    }
}
