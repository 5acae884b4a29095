package com.dallevio.mellatix.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Marks a chat delivered at most once per 1.5s, and marks everything delivered whenever the connection count is positive. */
class Delivery(private val api: Api, realtime: Realtime) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val perChat = ConcurrentHashMap<String, Coalesced>()
    private val quiet = 1_500L

    init {
        // Runs on every positive count emitted, not just on reconnect.
        scope.launch { realtime.connections.collect { if (it > 0) everything() } }
    }

    fun arrived(conversationId: String) {
        // One throttle per chat; entries here are never removed.
        perChat.getOrPut(conversationId) {
            Coalesced(scope, quiet) { api.messenger.markDelivered(conversationId) }
        }.requestFlush()
    }

    fun everything() {
        // Failure is ignored; the next positive connection count retries.
        scope.launch { runCatching { api.messenger.markAllDelivered() } }
    }
}
