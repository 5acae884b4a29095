package app.chat

import app.ui.attach.n3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ForwardCollectJob(
    @JvmField val iterator: Channel<Any?>,
    @JvmField val label: TargetAnimator,
    @JvmField val result: n3_2,
    @JvmField val source: n3_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Runs until the channel is closed and emptied; at most one extra queued value is skipped
        // per launched update.
        for (target in iterator) {
            // A value already queued behind the received one is used instead of it
            val newest = iterator.tryReceive().getOrNull() ?: target
            p1.launch(block = TargetUpdateJob(newest, label, result, source))
        }
    }
}
