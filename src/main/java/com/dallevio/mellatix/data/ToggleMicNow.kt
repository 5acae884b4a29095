/*
 * Turns the microphone on or off for the current call, first telling the room's local participant,
 * then recording the new flag in state.
 */
package com.dallevio.mellatix.data

import kotlinx.coroutines.flow.update

// ─── Microphone ─────────────────────────────────────────────────────────────

internal suspend fun CallManager.toggleMicNow() {
    // Without call state there is no call, so the toggle does nothing.
    val current = _state.value ?: return
    val on = !current.isMicOn
    tried("The microphone didn't answer.") {
        room?.localParticipant?.setMicrophoneEnabled(on)
        _state.update { it?.copy(isMicOn = on) }
    }
}
