/*
 * Calls target with the negated value when mode is 0, otherwise with it unchanged.
 */
package app.ui.chat

class ToggleAction(
    val target: (Boolean) -> Unit,
    val value: Boolean,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> target(!value)
            else -> target(value)
        }
    }
}
