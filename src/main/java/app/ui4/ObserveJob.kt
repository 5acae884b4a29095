/*
 * Wraps the flow in StateReader code 3, passes it through i0.i_2.h0, then calls b with
 * StateCollector code 4.
 */
package app.ui4

import flows.StateCollector
import kotlinx.coroutines.CoroutineScope

class ObserveJob(private val flow: r1.i0_2, private val collector: ListPosition) {
    suspend operator fun invoke(scope: CoroutineScope) {
        i0.i_2.h0(StateReader(flow, 3)).b(StateCollector(collector, 4, flow))
    }
}
