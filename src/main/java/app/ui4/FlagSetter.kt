/*
 * Turns kind into the target's active flag: kinds 0, 1 and 2 activate it, and every other kind
 * deactivates it.
 */
package app.ui4

private class FlagSetter(
    private val target: SendState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> target.setActive(true)
            1 -> target.setActive(true)
            2 -> target.setActive(true)
            else -> target.setActive(false)
        }
    }
}
