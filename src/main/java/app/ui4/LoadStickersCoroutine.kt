/*
 * Fills the shared stickerSets holder from the messenger API at most once per held value. A
 * failure writes a readable message into stickersState, and success leaves that state untouched.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import kotlinx.coroutines.CoroutineScope

class LoadStickersCoroutine(
    private val app: MellatixApp,
    private val stickersState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stickers are loaded only once and then kept in the shared holder.
        if (stickerSets.value != null) return
        // runCatching turns a thrown request error into the failure branch, so it never escapes
        // the coroutine.
        runCatching { app.api.messenger.stickers() }
            .onSuccess { stickerSets.value = it }
            .onFailure { e -> stickersState.value = Api.errorMessage(e) }
    }
}
