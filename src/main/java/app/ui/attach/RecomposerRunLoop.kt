/*
 * Runs a recomposer's main loop inside the calling coroutine. It claims the recomposer for the
 * current Job, registers a global write observer and a listener, adds the recomposer's info to the
 * shared running set, invalidates each known composition, and then runs the inner block in a child
 * coroutineScope. The finally block cancels the listener, releases the claim and removes the info
 * from the registry, whether the block returns or throws.
 */
package app.ui.attach

import callbacks.RecomposerFrameClock
import chain.ChainEnd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import orderedset.EntryLinks
import orderedset.OrderedPersistentSet
import registry.RecomposerRegistry
import snapshot.AttachmentListener
import app.ui.attach.ChatSettings
import snapshot.RecomposerChanged

class RecomposerRunLoop(
    private val recomposer: Recomposer2,
    private val inner: (suspend CoroutineScope.(RecomposerState) -> Unit),
    private val state: RecomposerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val pausableJob = scope.coroutineContext.job
        // A stored error is rethrown, a state at or below ShuttingDown is refused, and a second
        // run is refused while runner is set.
        synchronized(recomposer.lock) {
            recomposer.error?.let {
                throw it
            }
            if (recomposer.state.value <= RecomposerState2.ShuttingDown) {
                throw IllegalStateException("Recomposer shut down".toString())
            }
            if (recomposer.runner != null) {
                throw IllegalStateException("Recomposer already running".toString())
            }
            recomposer.runner = pausableJob
            recomposer.updateStateLocked()
        }

        // Register the observer for applied snapshot changes
        val parentFrameClock = RecomposerFrameClock(6, recomposer)
        ChatSettings.resetState(RecomposerChanged.Idle)
        synchronized(ChatSettings.lock) {
            ChatSettings.globalWriteObservers =
                ChatSettings.globalWriteObservers.plus(parentFrameClock)
        }
        val job = AttachmentListener(parentFrameClock, 0)

        // Append this recomposer's info to the ordered set of running recomposers
        val info = recomposer.recomposerInfo
        // Lock-free append: info is linked after the current last entry, or set as both first and
        // last when the set is empty, and the loop retries if another thread replaced the set
        // first. If info is already present, updated stays current and no write happens.
        while (true) {
            val current = Recomposer2.runningRecomposers.value
            var updated = current as OrderedPersistentSet<Any?>
            val entries = updated.entries
            if (!entries.containsKey(info)) {
                updated = if (updated.isEmpty()) {
                    OrderedPersistentSet(info, info, entries.put(info, EntryLinks(ChainEnd, ChainEnd)))
                } else {
                    val last = updated.last
                    val lastLinks = entries[last] as EntryLinks
                    OrderedPersistentSet(
                        updated.first,
                        info,
                        entries.put(last, EntryLinks(lastLinks.previous, info))
                            .put(info, EntryLinks(last, ChainEnd)),
                    )
                }
            }
            if (current === updated || Recomposer2.runningRecomposers.compareAndSet(current, updated)) {
                break
            }
        }

        try {
            // The compositions are read under the lock and invalidated after it is released.
            val compositions = synchronized(recomposer.lock) {
                recomposer.knownCompositions()
            }
            for (i in 0 until compositions.size) {
                compositions[i].invalidateAll()
            }
            coroutineScope(RecomposeSuspendBlock(inner, state))
        } finally {
            job.cancel()
            synchronized(recomposer.lock) {
                // The runner is released only if it still holds this Job, so a claim made by a
                // later run is not cleared.
                if (recomposer.runner == pausableJob) {
                    recomposer.runner = null
                }
                recomposer.updateStateLocked()
            }
            RecomposerRegistry.removeRunning(recomposer.recomposerInfo)
        }
    }
}
