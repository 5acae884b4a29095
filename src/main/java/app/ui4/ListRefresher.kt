package app.ui4

import androidx.compose.runtime.MutableState

// Replaces the list contents with the bubble's message id and raises the flag.
private class ListRefresher(
    private val payload: MutableList<String>,
    private val messages: Bubble,
    private val reloaded: MutableState<Boolean>,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Clearing first leaves exactly one id in the list whatever mode is, and the flag
                // is raised only after the list is filled.
                payload.clear()
                payload.add(messages.message.id)
                reloaded.value = true
            }
            else -> {
                payload.clear()
                payload.add(messages.message.id)
                reloaded.value = true
            }
        }
    }
}
