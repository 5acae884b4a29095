package com.dallevio.mellatix.data

import android.util.Log
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.room.Room
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun CallManager.collectRoomEvents(call: Room) {
    // Events from a room that is no longer current are dropped, so an old room can't alter a newer
    // call.
    call.events.collect { event ->
        if (room !== call) return@collect
        when (event) {
            // A remote participant's track was subscribed – connect and show them.
            is RoomEvent.TrackSubscribed -> {
                (event.track as? VideoTrack)?.takeIf { !event.publication.muted }
                    ?.let { track -> _state.update { it?.copy(remoteVideo = track) } }
                updateParticipants(call)
                markConnected()
            }
            // A remote participant joined – stop waiting for a return and mark the call connected.
            is RoomEvent.ParticipantConnected -> { awaitReturn?.cancel(); _state.update { it?.copy(isReconnecting = false) }; updateParticipants(call); markConnected() }

            // A remote participant unpublished their video, so drop it.
            is RoomEvent.TrackUnpublished ->
            {
                // The local participant's own video must not clear the remote picture.
                if (event.publication.kind == Track.Kind.VIDEO && event.participant != call.localParticipant)
                    _state.update { it?.copy(remoteVideo = null) }
                updateParticipants(call)
            }
            // A remote participant published a video track – capture it for display.
            is RoomEvent.TrackPublished -> {
                if (event.publication.kind == Track.Kind.VIDEO && event.participant != call.localParticipant)
                    (event.publication.track as? VideoTrack)?.let { track ->
                        _state.update { it?.copy(remoteVideo = track) }
                    }
                updateParticipants(call)
            }
            is RoomEvent.TrackUnsubscribed ->
            {
                if (event.track is VideoTrack) _state.update { it?.copy(remoteVideo = null) }
                updateParticipants(call)
            }
            // A remote participant left the room. In a 1:1 call check whether the peer has hung up.
            is RoomEvent.ParticipantDisconnected -> {
                Log.i("MellatixCall", "Left the room: ${event.participant.identity?.value}")
                updateParticipants(call)
                // Only a 1:1 call with nobody left waits; a missing state counts as not a group.
                if (call.remoteParticipants.isEmpty() && _state.value?.isGroupCall != true) {
                    // Captured now so the server checks ask about this call.
                    val callId = _state.value?.call?.id
                    // Check briefly on the server whether the call has ended; otherwise
                    // wait for the peer to come back.
                    awaitReturn?.cancel()
                    // Replaces any earlier wait; a participant connecting cancels it.
                    awaitReturn = scope.launch {
                        var ended = false
                        // The server is asked at 250 ms and again at 1,750 ms after the leave.
                        for (delayMs in listOf(250L, 1_500L)) {
                            delay(delayMs)
                            // Stop if the room was replaced or someone rejoined.
                            if (room !== call || call.remoteParticipants.isNotEmpty()) return@launch
                            if (callId != null && isCallEndedOnServer(callId)) {
                                ended = true
                                break
                            }
                        }
                        if (ended) {
                        Log.i("MellatixCall", "The other side hung up")
                        // Room is rechecked because the server query suspended.
                        if (room === call) reset()
                        return@launch
                        }
                        // Not ended on the server: show reconnecting and allow 20 s for the peer
                        // to return before hanging up.
                        _state.update { it?.copy(isReconnecting = true) }
                        delay(20_000)
                        if (room === call && call.remoteParticipants.isEmpty())
                            hangUp("the other side left and didn't come back")
                    }
                }
            }
            // The SDK reconnected.
            is RoomEvent.Reconnected -> {
                Log.i("MellatixCall", "Reconnected")
                // After reconnecting, an empty 1:1 room stays in the reconnecting state.
                _state.update {
                    it?.copy(
                        isReconnecting = !it.isGroupCall && call.remoteParticipants.isEmpty()
                    )
                }
            }
            is RoomEvent.Reconnecting -> {
                Log.i("MellatixCall", "Reconnecting")
                _state.update { it?.copy(isReconnecting = true) }
            }
            is RoomEvent.Disconnected -> {
                Log.i("MellatixCall", "Disconnected from the room: ${event.error}")
                reset()
            }
            // A remote participant muted or unmuted a track – refresh the faces.
            is RoomEvent.TrackMuted, is RoomEvent.TrackUnmuted -> updateParticipants(call)
            else -> Unit
        }
    }
}
