package com.dallevio.mellatix.data

/**
 * Maps the file stage's 0..1 progress into the first 40% of the analysis range.
 * Null is passed through unchanged.
 */
internal class AnalyzeFileProgress(val tracker: WorkProgress) : (Float?) -> Unit {
    override fun invoke(value: Float?) {
        // For example, halfway through the file stage, 0.5, is reported as 0.2.
        tracker.setProgress(value?.let {
            it * 0.4f // 0..0.4, the waveform stage follows
        })
    }
}
