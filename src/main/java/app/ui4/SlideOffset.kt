package app.ui4

/**
 * Horizontal start or end offset of an auth screen sliding in or out (ContentLambda kind 7).
 * kind 1 is the screen coming in: from the right when moving forward, from the left when going
 * back. kind 2 is the screen going out: to the left forward, to the right back.
 */
class SlideOffset(
    private val kind: Int,
    private val forward: Boolean,
) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int =
        when (kind) {
            1 -> if (forward) fullWidth else -fullWidth
            else -> if (forward) -fullWidth else fullWidth
        }
}
