/*
 * Runs load with the chat id and four state holders, and only when load reports success calls
 * reload with the repository, list state and boolean state.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class ChatLoadJob(
    private val app: MellatixApp,
    private val repo: s2.v_2,
    private val chatId: String,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
    private val stateD: MutableState<Any?>,
    private val listState: i2.d1_2,
    private val stateE: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val loaded = load(app, repo, chatId, stateA, stateB, stateC, stateD)
        if (loaded) {
            // The position passed is listState's g() plus one; listState must also be an i2.v2_2,
            // or the cast throws ClassCastException.
            reload(repo, listState, stateE, (listState as i2.v2_2).g() + 1)
        }
    }
}
