/*
 * Returns the count plus one and ignores the element, so folding a context with it counts
 * elements.
 */
package app.merge

import kotlin.coroutines.CoroutineContext

object IncrementFunction : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int = count + 1
}
