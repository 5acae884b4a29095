/*
 * Suspend extensions that build a flow from their input and collect it into the receiving
 * collector; collectArrayFlow and collectStateFlow skip that flow step.
 */
package app.rpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.rpc.n0_2
import app.rpc.u0_2
import qe.k0_2
import qe.m0_2
import app.ui4.nk

suspend fun FlowCollector<Any?>.collectPairFlow(pair: Pair<m0_2?, k0_2>) {
  val (publicationOrNull, localParticipant) = pair

  val flow: Flow<*> =
    if (publicationOrNull == null) {
      // With no publication, the flow is built from u0_2 with code 1 and the pair (false,
      // localParticipant).
      u0_2(1, Pair(false, localParticipant))
    } else {
      nk(xf.p_2.h0(n0_2(0, publicationOrNull)), localParticipant, 1)
    }
  flow.collect(this)
}

suspend fun FlowCollector<Any?>.collectHolderFlow(collectorMap: Map<Any?, m0_2>) {
  // An empty map yields a single u0_2 flow built from xf.x_2.X; otherwise there is one flow per
  // map value.
  val flow: Flow<*> = if (collectorMap.isEmpty()) u0_2(1, xf.x_2.X)
  else
    u0_2(
      0,
      collectorMap.values.map<m0_2, Flow<*>> { nk(xf.p_2.h0(n0_2(1, it)), it, 2) }.toList().toTypedArray()
    )
  flow.collect(this)
}

suspend fun FlowCollector<Any?>.collectArrayFlow(arrays: Array<Pair<*, *>>) {
  // The whole array is emitted once, as a single list.
  emit(arrays.toList())
}

suspend fun c2.t_2.collectStateFlow(collect: suspend (c2.s_2) -> Unit) {
  // Calls collect with the receiver's property a.
  collect(a)
}
