/*
 * A no-argument action with two modes chosen by kind: kinds 0 and 1 refresh a notification status
 * through ChatUi, and any other kind starts account deletion in a coroutine.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.chat2.ChatUi
import com.dallevio.mellatix.data.DeletionStart

@Suppress("UNCHECKED_CAST")
class ScreenRefreshAction(
    private val scope: CoroutineScope,
    private val stateA: MutableState<Any?>,
    private val context: Context,
    private val stateB: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    // Account deletion variant: the app itself fills the context slot.
    constructor(
        scope: CoroutineScope,
        stateA: MutableState<Any?>,
        stateB: MutableState<Any?>,
        app: MellatixApp,
        stateC: MutableState<Any?>,
    ) : this(scope, stateA, app, stateB, stateC, 2)

    override fun invoke() {
        when (kind) {
            // The untyped states are cast here, so this mode needs states holding an AlertStatus,
            // a String and a Boolean.
            0, 1 -> ChatUi.refreshNotificationStatus(scope, stateA as MutableState<AlertStatus?>, context, stateB as MutableState<String?>, stateC as MutableState<Boolean>)
            else -> {
                // In this mode context must be the app object, otherwise the cast throws.
                val app = context as MellatixApp
                // stateA and stateB change before the launch, so they update at once rather than
                // when the coroutine first runs.
                stateA.value = true
                stateB.value = null
                scope.launch { DeletionStartTask(stateC as MutableState<DeletionStart?>, stateB as MutableState<String?>, stateA as MutableState<Boolean>, app).run() }
            }
        }
    }
}
