/*
 * Keeps only the digits of typed text, cut to maxLength, and reports the result when it differs
 * from initial. onFull fires only when the kept text is exactly maxLength long.
 */
package app.ui4


class DigitsOnlyFilterLambda(
    private val enabled: Boolean,
    private val maxLength: Int,
    private val initial: String,
    private val onChange: (String) -> Unit,
    private val onFull: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(typed: String) {
        // When enabled is false, typed input is dropped and onChange is never called.
        if (!enabled) return
        val filtered = buildString {
            for (value in typed) {
                if (value.isDigit()) {
                    append(value)
                }
            }
        }
        // For example, "12a345" with maxLength 4 becomes "1234". If initial is already "1234",
        // neither callback runs.
        val cut = filtered.take(maxLength)
        if (cut != initial) {
            onChange(cut)
            if (cut.length == maxLength) {
                onFull(cut)
            }
        }
    }
}
