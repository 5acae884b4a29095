/*
 * Starts a call when invoked, handing onStart a fixed status text and a ConversationSettingAction
 * whose last argument is false for kind 0 and true for any other kind.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation

class StartCallAction(private val onStart: (String, ConversationSettingAction) -> Unit, private val conversation: Conversation, private val app: MellatixApp, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> onStart("Starting the call", ConversationSettingAction(conversation, app, false))
            else -> onStart("Starting the call", ConversationSettingAction(conversation, app, true))
        }
    }
}
