/*
 * Combines several flows into snapshots of their latest values: one MergeWorker per flow feeds a
 * channel of indexed values, and the loop here stores each value in its slot. Once every flow has
 * delivered, each batch of updates is passed to transform on the sink, either in the slot array or
 * copied into a pooled array. The loop ends when the channel yields nothing more.
 */
package app.merge

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MergeCoroutine(
    val poolSource: () -> Array<Any?>?,
    val transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
    val sink: FlowCollector<Any?>,
    val flows: Array<Flow<Any?>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var count = flows.size
        if (count == 0) return

        val values = arrayOfNulls<Any?>(count)
        // ABSENT marks unfilled slots, so a flow emitting null still counts as delivered.
        values.fill(Markers.ABSENT, 0, count)
        val remaining = AtomicInteger(count)
        val channel = Channel<IndexedValue<Any?>>(count)

        for (i in 0 until count) {
            scope.launch(block = MergeWorker(flows, i, remaining, channel))
        }

        val bytes = ByteArray(count)
        var round: Byte = 0

        while (true) {
            round++
            var update = channel.receiveCatching().getOrNull() ?: return
            // Drain buffered updates until one index repeats within this round
            while (true) {
                val index = update.index
                val previous = values[index]
                values[index] = update.value
                if (previous === Markers.ABSENT) count--
                if (bytes[index] == round) break
                // Stamps the index with this round; a second update for it stores its value and
                // stops the drain, so buffered updates for 0, 1, 0 give one emission.
                bytes[index] = round
                update = channel.tryReceive().getOrNull() ?: break
            }
            // Emit only once every flow has delivered at least one value
            if (count == 0) {
                val results = poolSource()
                if (results == null) {
                    sink.transform(values)
                } else {
                    values.copyInto(results)
                    sink.transform(results)
                }
            }
        }
    }

}
