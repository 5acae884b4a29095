package com.dallevio.mellatix.data

/** Maps the waveform stage into the tail of this file's 0..1 analysis range. */
internal class WaveformProgress(private val tracker: WorkProgress) : (Float?) -> Unit {
    override fun invoke(progress: Float?) {
        // A full waveform maps to 0.99, never 1; halfway, 0.5, maps to 0.695.
        tracker.setProgress(
            progress?.let { .4f + it * .59f } // Scale the fraction into the waveform range, starting where the file stage left off.
        )
    }
}
