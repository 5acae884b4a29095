package handlers

import androidx.compose.runtime.MutableState
import app.ui4.Bubble
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation

/**
 * A bubble's callback taking one value; [kind] picks it: 25 puts or takes off the reaction (the
 * emoji given) on [first]'s message as the user [second]; 26 hands the chat in [first] and the
 * user id given to [second] (a sender's avatar).
 */
class KindCallback(private val kind: Int, private val first: Any?, private val second: Any?, private val app: MellatixApp) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: String) {
        when (kind) {
            25 -> app.reactions.react((first as Bubble).message, second as String, value)
            else -> (second as (Any?, Any?) -> Unit)((first as MutableState<Conversation?>).value, value)
        }
    }
}
