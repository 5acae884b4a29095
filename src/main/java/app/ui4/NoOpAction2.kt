/*
 * A no-argument function that does nothing; the shared NOOP instance can be reused instead of
 * creating new ones.
 */
package app.ui4

class NoOpAction2(private val value: Int) : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val NOOP = NoOpAction2(0)
    }
}
