/*
 * Gates an agent join on the room's connection state. The connection state flow is filtered by a
 * predicate and collected, and only then do the participant's kind, state and identity decide
 * whether a child coroutine runs joinAgent.
 */
package app.audio.session

import app.room.RoomSession
import app.session.SessionConfig
import app.ui.icons.CheckIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

// Waits on the room's connection state, then starts joining the participant
// if it is an active agent whose identity is not tracked yet.
suspend fun CoroutineScope.watchAgentState(
    session: AudioSession,
    roomSession: RoomSession,
    participant: oe.w0_2,
    config: SessionConfig,
    invoker: String?,
    agents: Set<Any?>,
) {
    val connectionStates = vg.m_2(
        xf.p_2.h0(roomSession.room::connectionState),
        ConnectionStatePredicate(2, null),
        1,
    )
    CheckIcons.collectFlow(connectionStates)
    // Throws if the scope was cancelled during the wait, so a cancelled scope never binds the
    // session or launches a join.
    ensureActive()

    val properties = oe.w0_2.w
    val kind = participant.r.c(properties[12]) as oe.h0_2
    val state = participant.h.c(properties[2]) as oe.j0_2
    val identity = participant.d()
    // A null identity is looked up as null, and the condition below also requires a non-null
    // identity.
    val isTrackedAgent = agents.contains(if (identity != null) oe.g0_2(identity) else null)

    if (!isTrackedAgent && kind == oe.h0_2.AGENT && state == oe.j0_2.ACTIVE && identity != null) {
        CheckIcons.bindSession(roomSession, config, session)
        launch {
            joinAgent(session, roomSession, config, identity, invoker, agents)
        }
    }
}
