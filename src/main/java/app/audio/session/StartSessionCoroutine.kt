package app.audio.session

import app.room.RoomSession
import app.session.SessionConfig
import kotlinx.coroutines.CoroutineScope

// Collects the room's events with a StartSessionBlock; the collection never completes.
suspend fun CoroutineScope.startSession(
    roomSession: RoomSession,
    config: SessionConfig,
    session: AudioSession,
    agents: Set<Any?>,
    invoker: String?,
) {
    // Suspends for the caller's lifetime; cancelling the calling scope is what stops event
    // handling.
    roomSession.events.flow.X.b(StartSessionBlock(this, roomSession, config, session, agents, invoker))
}
