/*
 * Each call to collect reads kind and data again, so every collector gets its own run: the flow
 * array goes to StringHelper.combineFlows, the stored value is emitted once, or the stored block
 * runs with the collector as its receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.rpc

import app.lambda.ArrayFactory
import app.util.StringHelper
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

// Flow over combined flows (kind 0), a single value (kind 1) or a collector block (kind 2).
class ConcurrentFlowMerger : Flow<Any?> {
    val kind: Int
    val data: Any?

    constructor(kind: Int, data: Serializable?) {
        this.kind = kind
        this.data = data
    }

    /**
     * Block instances always get kind 2, which collect handles in its fallback branch.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        this.kind = 2
        this.data = block
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val flows = data as Array<Flow<Any?>>
                StringHelper.combineFlows(ArrayFactory(27, flows), FlowTransform(2, null), collector, flows)
            }
            1 -> collector.emit(data)
            else -> {
                val block = data as suspend FlowCollector<Any?>.() -> Unit
                // Wrapping the collector in SafeCollector with the caller's context makes the
                // block's emissions checked against that context, and the finally releases the
                // wrapper's continuation even when the block throws or is cancelled.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    safeCollector.block()
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
