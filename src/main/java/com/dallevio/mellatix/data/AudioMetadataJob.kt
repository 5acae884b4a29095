package com.dallevio.mellatix.data

/**
 * Runs the audio analysis for [id] while tracking it under an
 * "analysis:" progress entry.
 */
suspend fun MediaCache.runAudioMetadataJob(
    id: String,
    url: String,
    expectedBytes: Long,
): Pair<List<Int>?, Int?> {
    // The "analysis:" prefix keeps this progress entry apart from other entries for the same id.
    val metadataProgress = progressFor("analysis:" + id)
    metadataProgress.start()

    // The finally block keeps a thrown exception or cancellation from leaving the entry marked
    // running.
    try {
        return analyzeAudio(id, url, expectedBytes).also { (recordedWaveform, recordedDuration) ->
            // Nothing was found: reset rather than report success.
            if (recordedWaveform == null && recordedDuration == null)
                metadataProgress.reset()
            else
                metadataProgress.finish()
        }
    } finally {
        if (metadataProgress.state.value.running)
            metadataProgress.reset() // Still running here means the analysis failed or was cancelled.
    }
}
