/*
 * Callable that sets a conversation's muted flag through app.calls.setMuted, choosing the
 * ToastCallback code from kind: 1 gives 2, 0 gives 1, anything else 3.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import app.jobs.ToastCallback

class ConversationSettingAction(
    val kind: Int,
    val app: MellatixApp,
    val conversation: Conversation?,
    val muted: Boolean,
) : () -> Unit {
    constructor(conversation: Conversation?, app: MellatixApp, muted: Boolean) : this(2, app, conversation, muted)

    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 require a conversation and throw if it is null; other kinds, including
            // the secondary constructor's 2, skip a null one.
            1 -> app.calls.setMuted(
                conversation!!,
                muted,
                ToastCallback(app, 2)
            )

            0 -> app.calls.setMuted(
                conversation!!,
                muted,
                ToastCallback(app, 1)
            )

            else -> {
                val c = conversation
                if (c != null) app.calls.setMuted(
                    c,
                    muted,
                    ToastCallback(app, 3)
                )
            }
        }
    }
}
