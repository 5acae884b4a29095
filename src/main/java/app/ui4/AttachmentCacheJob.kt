package app.ui4

import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.MellatixApp

internal class AttachmentCacheJob(
    private val attachment: Attachment?,
) {
    /** Stores [attachment]'s waveform in the media cache, if there is an attachment. */
    suspend fun cacheWaveform() {
        // Without an attachment, the cache is left untouched.
        val voice = attachment ?: return
        MellatixApp.instance.media.keepWaveform(voice.id, voice.waveform)
    }
}
