/*
 * Fills in whichever of duration and waveform is missing, reading the file's metadata or scanning
 * its sound.
 */
package com.dallevio.mellatix.data

import android.media.MediaMetadataRetriever
import java.io.File

internal fun measureAudio(
    duration: Int?,
    waveform: List<Int>?,
    file: File,
    tracker: WorkProgress,
): Pair<List<Int>?, Int?> {
    // A retriever failure or an unparsable value gives a null duration rather than an exception.
    val resolvedDuration = duration ?: runCatching {
        MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toIntOrNull()
        }
    }.getOrNull()

    return (waveform ?: Sound.waveform(file, WaveformProgress(tracker))) to resolvedDuration
}
