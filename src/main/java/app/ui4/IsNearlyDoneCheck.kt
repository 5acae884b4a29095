/*
 * Reports whether progress has reached at least 0.98, but only once state holds a positive value.
 */
package app.ui4

import androidx.compose.runtime.MutableState

internal class IsNearlyDoneCheck(
    private val threshold: Int,
    private val progressState: m1.f3_2,
    private val state: MutableState<Float>,
    private val topState: MutableState<Float>,
    private val bottomState: MutableState<Float>,
) : () -> Boolean {
    /**
     * The && skips computeProgress entirely while state is zero or below.
     */
    override fun invoke(): Boolean =
        state.value > 0f && computeProgress(threshold, progressState, topState, bottomState, state).first >= 0.98f
}
