package app.ui4

import androidx.compose.runtime.MutableFloatState

/** Kind 0 adds a drag delta to the state; other kinds set the new value. */
class SliderValueLambda(
    private val kind: Int,
    private val sliderState: MutableFloatState,
) : (Any?, Any?) -> Unit {
    override fun invoke(a: Any?, b: Any?) {
        when (kind) {
            // Kind 0 reads the second argument and other kinds read the first. A non-number
            // argument throws.
            0 -> sliderState.floatValue += (b as Number).toFloat()
            else -> {
                sliderState.floatValue = (a as Number).toFloat()
            }
        }
    }
}
