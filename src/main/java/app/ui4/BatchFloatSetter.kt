package app.ui4

import com.dallevio.mellatix.data.WorkBatch

/**
 * Forwards every float it receives to batch.reportProgress under the fixed key.
 */
internal class BatchFloatSetter(
    private val batch: WorkBatch,
    private val key: String,
    private val kind: Int,
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        // Both variants report the value under the same key.
        when (kind) {
            0 -> batch.update(key, value)
            else -> batch.update(key, value)
        }
    }
}
