/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui4

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
