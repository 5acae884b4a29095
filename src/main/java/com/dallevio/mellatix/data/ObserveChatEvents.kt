package com.dallevio.mellatix.data

import android.content.Context
import di.AppContainer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import app.messenger.background.Notifications

internal suspend fun CallManager.observeChatEvents() {
    realtime.events.collect { event ->
        if (event !is ChatEvent.CallChanged) return@collect
        val current = mutableState.value
        // Incoming calls start only when idle; other events apply only to the current call's id.
        if (event.isIncoming && current == null) {
            val call = event.call; val name = call.title ?: call.callerName
            mutableState.value = CallState(call, name, call.callerPhotoUrl,
                CallPhase.Incoming, call.isVideo, call.isVideo || call.isGroup)
            mutableMinimized.value = false
            // In the foreground the app rings itself; otherwise a notification carries the call as
            // string values.
            if (AppContainer.app().isInForeground) startRingtone()
            else Notifications.showIncomingCall(context as Context, mapOf("callId" to call.id, "callerName" to name,
                "isVideo" to call.isVideo.toString()))
            reportRinging(call.id)
        } else if (current != null && current.call.id == event.call.id) {
            if (event.call.isFinished) reset()
            else if (event.call.status == "Active" && current.phase == CallPhase.Outgoing) {
                // Active advances only an outgoing call, stopping ringback first.
                stopRingback()
                mutableState.update { it?.copy(call = event.call, phase = CallPhase.Connecting) }
            } else if (event.call.ringingAt != null && current.phase == CallPhase.Outgoing) {
                mutableState.update { it?.copy(call = event.call) }
                startRingback()
            }
        }
    }
}
