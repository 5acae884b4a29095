/*
 * Adapts a one-argument callback into a no-argument function that reads the shared reference only
 * when invoked, so later assignments to it are seen.
 */
package app.state

import kotlin.jvm.internal.Ref

/** Passes the current value of [state] to the callback. */
class StateAction(
    callback: Function1<*, *>,
    val state: Ref.ObjectRef<*>,
    val kind: Int
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    val callback: (Any?) -> Any? = callback as (Any?) -> Any?

    override fun invoke(): Any? {
        // Both kinds do the same thing; the callback's result is dropped and Unit is returned.
        when (kind) {
            0 -> callback(state.element)
            else -> callback(state.element)
        }
        return Unit
    }
}
