package states

import androidx.compose.runtime.MutableState

/** Clears [state] (kind 12: the open sheet closes); other kinds set it to false. */
class StateCallback(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = if (kind == 12) null else false
    }
}
