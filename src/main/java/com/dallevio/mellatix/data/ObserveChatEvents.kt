/*
 * Turns realtime chat events into call state, acting only on call changes. An incoming call with
 * no call in progress creates an Incoming state, restores the full-size view, rings or notifies,
 * and reports ringing. Updates for the current call either reset when it is finished, move an
 * outgoing call to Connecting once it is Active, or start ringback once it is ringing.
 */
package com.dallevio.mellatix.data

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import app.messenger.background.Notifications

internal suspend fun CallManager.observeChatEvents() {
    realtime.events.collect { event ->
        if (event !is ChatEvent.CallChanged) return@collect
        val current = _state.value
        // An incoming call while another call is held matches neither branch, so it is ignored.
        if (event.incoming && current == null) {
            val call = event.call; val name = call.title ?: call.callerName
            _state.value = CallState(call, name, call.callerPhotoUrl,
                CallPhase.Incoming, call.isVideo, call.isVideo || call.isGroup)
            _minimized.value = false
            // Ring in-app only while the process is at least started; otherwise post a system
            // notification.
            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) startRingtone()
            else Notifications.showIncomingCall(context as Context, mapOf("callId" to call.id, "callerName" to name,
                "isVideo" to call.isVideo.toString()))
            reportRinging(call.id)
        } else if (current != null && current.call.id == event.call.id) {
            if (event.call.isFinished) reset()
            else if (event.call.status == "Active" && current.phase == CallPhase.Outgoing) {
                stopRingback()
                _state.update { it?.copy(call = event.call, phase = CallPhase.Connecting) }
            } else if (event.call.ringingAt != null && current.phase == CallPhase.Outgoing) {
                _state.update { it?.copy(call = event.call) }
                startRingback()
            }
        }
    }
}
