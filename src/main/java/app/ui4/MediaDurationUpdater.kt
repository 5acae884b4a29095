/*
 * Stores in durationState the sum of the media size in bytes and the value AppSizeLoader computes.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

class MediaDurationUpdater(
    private val app: MellatixApp,
    private val durationState: MutableState<Long>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val media = app.media
        val bytes = media.sizeBytes()

        // AppSizeLoader runs on the IO dispatcher with that context's scope, while the size is
        // read earlier on the caller's context.
        val duration = withContext(Dispatchers.IO) {
            AppSizeLoader(app)(this)
        }
        durationState.value = duration + bytes
    }
}
