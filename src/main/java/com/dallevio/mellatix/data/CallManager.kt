/*
 * Holds the single active call as state flows and moves it through its phases. start creates a
 * Starting state, asks the server for the call, then switches to Outgoing, connects and arms a
 * 45-second no-answer timer. showFromPush fetches a ringing call from the server and shows it as
 * Incoming, then either rings or accepts. hangUp clears the state first, then tells the server and
 * closes the room. The fields room, startJob and timeout are shared with coroutines launched on
 * scope, and followOutputs builds an audio listener bound to one room.
 */
package com.dallevio.mellatix.data

import android.Manifest
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import audio.AudioDevice
import audio.BluetoothDevice
import audio.HeadphonesDevice
import audio.SpeakerDevice
import rtc.Room
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Keeps the state of the single active call and drives it through the server and the room. */
internal class CallManager(
        private val appContext: Context,
        private val api: Api,
        private val realtime: Realtime,
) {
    /**
     * Null means no call; start and showFromPush only create a new state while this is null.
     */
    private val mutableState = MutableStateFlow<CallState?>(null)
    private val mutableMinimized = MutableStateFlow(false)
    /**
     * Id of a call whose answer waits for the RECORD_AUDIO permission; set in showFromPush and
     * cleared by clearAnswerWanted.
     */
    private val mutableAnswerWanted = MutableStateFlow<String?>(null)

    /**
     * Compared by identity in followOutputs so that reports from a room that is no longer current
     * are dropped.
     */
    private var room: Room? = null
    private var startJob: Job? = null
    private var timeout: Job? = null

    suspend fun start(conversation: Conversation, video: Boolean, onError: (String) -> Unit) {
        // A second start returns here while a call is shown or a start request is still in flight.
        if (mutableState.value != null || startJob != null) return
        mutableState.value = CallState(
                call = SERVER_EPOCH,
                title = conversation.title,
                photoUrl = conversation.photoUrl,
                phase = CallPhase.Starting,
                isVideo = video,
                isGroup = video || conversation.isGroup,
        )
        startJob = scope.launch {
            val joined = runCatching {
                api.messenger.startCall(conversation.id, StartCallRequest(isVideo = video))
            }
            joined.onSuccess { join ->
                // The answer can arrive after the call has already left the starting phase.
                if (mutableState.value?.phase == CallPhase.Starting) {
                    // Replaces the placeholder SERVER_EPOCH call with the call the server
                    // returned.
                    mutableState.update { it?.copy(call = join.call, phase = CallPhase.Outgoing) }
                    connect(join)
                    timeout = scope.launch {
                        // Ends an outgoing call that nobody answered in time.
                        delay(45_000L)
                        if (mutableState.value?.phase == CallPhase.Outgoing) hangUp("nobody answered")
                    }
                }
            }
            joined.onFailure { failure ->
                // A cancelled start reports nothing.
                if (failure !is CancellationException) {
                    // Only a state still in Starting is reset, so a state that has moved on is
                    // kept; onError is called either way.
                    if (mutableState.value?.phase == CallPhase.Starting) reset()
                    onError(Api.errorMessage(failure))
                }
            }
            // Runs on both success and failure, so a later start is allowed again.
            startJob = null
        }
    }

    fun showFromPush(callId: String, answer: Boolean) {
        scope.launch {
            // Any failure becomes null and is handled like a call that no longer rings.
            val joined = runCatching { api.messenger.call(callId) }.getOrNull()
            // The call notification is no longer needed once the server was asked.
            NotificationManagerCompat.from(appContext).cancel(callId.hashCode())
            if (joined == null || joined.status != "Ringing") return@launch

            val current = mutableState.value
            // The same call is already shown, for example after a repeated push; the ringtone only
            // restarts when not answering and the call is still Incoming.
            if (current?.call?.id == joined.id) {
                if (!answer && current.phase == CallPhase.Incoming) startRingtone()
            } else {
                // Another call occupies the state, so this push is dropped.
                if (mutableState.value != null) return@launch

                mutableState.value = CallState(
                        call = joined,
                        title = joined.title ?: joined.callerName,
                        photoUrl = joined.callerPhotoUrl,
                        phase = CallPhase.Incoming,
                        isVideo = joined.isVideo,
                        isGroup = joined.isVideo || joined.isGroup,
                )
                mutableMinimized.value = false

                if (!answer) {
                    startRingtone()
                    reportRinging(joined.id)
                }
            }

            // Applies to both branches; the call is only accepted while it is still Incoming.
            if (answer && mutableState.value?.phase == CallPhase.Incoming) {
                // Without the microphone permission the id is kept so that the answer can be
                // retried later.
                if (hasPermission(Manifest.permission.RECORD_AUDIO)) accept() else mutableAnswerWanted.value = joined.id
            }
        }
    }

    /** Forgets an answer that was waiting for the microphone permission. */
    fun clearAnswerWanted() {
        mutableAnswerWanted.value = null
    }

    fun hangUp(reason: String) {
        val current = mutableState.value ?: return
        // Read before reset runs, so the coroutine still holds this call's room.
        val leaving = room
        // The call is cleared locally first; the server is told afterwards, waiting at most 2.5 seconds.
        reset(reason)
        scope.launch {
            withTimeoutOrNull(2_500) {
                runCatching { api.messenger.endCall(current.call.id) }
            }
            leaving?.disconnect()
            leaving?.let {
                it.disconnect()
                it.session.close()
            }
        }
    }

    /**
     * Each call of followOutputs gets its own known set, captured by the returned listener.
     */
    private fun followOutputs(call: Room): (List<AudioDevice>, AudioDevice?) -> Unit {
        var known = emptySet<AudioRoute>()
        return { devices, selected ->
            scope.launch {
                if (room !== call) return@launch

                val routes = devices.map { it.route }.toSet()
                // A headset that shows up after the first report takes over the output.
                val auto = (routes - known).firstOrNull { it == AudioRoute.Bluetooth || it == AudioRoute.Headphones }
                val fresh = known.isEmpty()
                known = routes
                if (auto != null && !fresh) selectAudioRoute(auto)
                else {
                    val follow = selected?.route
                    // When nothing is selected, output and isSpeakerOn keep their previous values.
                    mutableState.update { it?.copy(output = follow ?: it.output, isSpeakerOn = follow?.let { route -> route == AudioRoute.Speaker } ?: it.isSpeakerOn) }
                }
                // Publish the available outputs, one per route.
                mutableState.update {
                    // distinctBy keeps the first device of each route; a Bluetooth device shows
                    // its own name unless that name is blank or just "Bluetooth".
                    it?.copy(outputs = devices.map { device ->
                        val label = when (device) {
                            is BluetoothDevice -> device.name.takeIf { name -> name.isNotBlank() && !name.equals("Bluetooth", ignoreCase = true) } ?: "Bluetooth"
                            is HeadphonesDevice -> "Headphones"
                            is SpeakerDevice -> "Speaker"
                            else -> "Phone"
                        }
                        AudioOutput(device.route, label)
                    }.distinctBy { out -> out.route })
                }
            }
        }
    }

    /** Tells the server that this device is ringing; a failure is ignored. */
    private fun reportRinging(callId: String) {
        scope.launch {
            runCatching { api.messenger.callRinging(callId) }
        }
    }
}
