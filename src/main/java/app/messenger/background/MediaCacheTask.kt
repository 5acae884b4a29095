package app.messenger.background

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the waveform [levels] (0..100) and the length [durationMs] that a voice message's push
 * carries, under its attachment id, in the media cache, so the voice bubble shows them before the
 * file is fetched. A null value keeps nothing. The continuation argument is not used.
 */
class MediaCacheTask(private val levels: List<Int>?, private val attachmentId: String, private val durationMs: Int?,
                     completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val media = MellatixApp.instance.media
        media.keepWaveform(attachmentId, levels)
        media.keepDuration(attachmentId, durationMs)
    }
}
