package com.dallevio.mellatix.data

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.twilio.audioswitch.AudioDevice
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import java.io.File
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Owns the one call that can be going on at a time. */
class CallManager(
    internal val context: Context,
    internal val api: Api,
    internal val realtime: Realtime
) {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. Main keeps state
     * updates and Toasts on the main thread.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    internal val _state = MutableStateFlow<CallState?>(null)
    val state: StateFlow<CallState?> = _state

    /**
     * The room a call is in, once it has been joined. There is only ever one active call.
     */
    var room: Room? = null
        private set

    internal val _problem = MutableStateFlow<String?>(null)
    val problem: StateFlow<String?> = _problem
    private val _answerWanted = MutableStateFlow<String?>(null)
    val answerWanted: StateFlow<String?> = _answerWanted

    /** True when the user has sent the call to the background but not ended it. */
    internal val _minimized = MutableStateFlow(false)
    val minimized: StateFlow<Boolean> = _minimized
    private val _pictureInPicture = MutableStateFlow(false)
    val pictureInPicture: StateFlow<Boolean> = _pictureInPicture

    private var ringtone: Ringtone? = null

    /** The ringing tone callers hear while waiting for the other side to answer. */
    private var ringback: ToneGenerator? = null
    private var startJob: Job? = null
    private var timeout: Job? = null
    internal var awaitReturn: Job? = null

    init {
        // A ringing call may have ended on the server while the realtime connection was down.
        scope.launch {
            realtime.connections.collect { connections ->
                val callId = _state.value?.takeIf { it.phase == CallPhase.Incoming }?.call?.id
                if (callId != null && connections > 0 && isCallEndedOnServer(callId)) {
                    reset()
                }
            }
        }
        // Incoming calls and changes to the current call arrive from the realtime connection.
        scope.launch { observeChatEvents() }
    }

    /** Hide the call screen while the call goes on. */
    fun minimize() {
        // While ringing, the incoming screen cannot be hidden.
        if (state.value?.phase == CallPhase.Incoming) return
        _minimized.value = true
    }

    /** Picture-in-picture replaces the minimized call screen. */
    fun setPictureInPicture(value: Boolean) {
        _pictureInPicture.value = value
        // Turning picture-in-picture off does not bring back the minimized state.
        if (value) _minimized.value = false
    }

    /** Show the call screen again. */
    fun maximize() {
        _minimized.value = false
    }

    /** Start ringing for a call we only know about from a push; `answer` picks it up at once. */
    fun showFromPush(callId: String, answer: Boolean) {
        scope.launch {
            // The caller may have hung up before this push showed up.
            val joined = runCatching { api.messenger.call(callId) }.getOrNull()
            // The call notification is no longer needed once the server was asked.
            NotificationManagerCompat.from(context).cancel(callId.hashCode())
            if (joined == null || joined.status != "Ringing") return@launch

            val current = _state.value
            // A repeated push for the shown call only restarts the ringtone.
            if (current?.call?.id == joined.id) {
                if (!answer && current.phase == CallPhase.Incoming) startRingtone()
            } else {
                // Don't ring or paint over a call this device is already in.
                if (_state.value != null) return@launch
                // Video calls start with the camera on, and video or group calls with the speaker.
                _state.value = CallState(
                    joined,
                    joined.title ?: joined.callerName,
                    joined.callerPhotoUrl,
                    CallPhase.Incoming,
                    joined.isVideo,
                    joined.isVideo || joined.isGroup
                )
                _minimized.value = false
                if (!answer) {
                    startRingtone()
                    reportRinging(joined.id)
                }
            }

            if (answer && _state.value?.phase == CallPhase.Incoming) {
                // Without microphone permission, the answer waits under the call id until it is
                // cleared.
                if (hasPermission(Manifest.permission.RECORD_AUDIO)) accept() else _answerWanted.value = joined.id
            }
        }
    }

    /** Call someone from their chat. */
    fun setMuted(conversation: Conversation, video: Boolean, callback: ((String) -> Unit)?) {
        // There is only one ongoing call; extra tries go to the call we are in.
        if (state.value != null) {
            maximize()
            return
        }
        _minimized.value = false
        val call = Call(
            conversation.id, video, Instant.now().toString(),
            conversation.type == "Group", conversation.title
        )
        _state.value = CallState(
            call,
            conversation.title,
            conversation.photoUrl,
            CallPhase.Starting,
            video,
            video || conversation.type == "Group"
        )
        startJob = scope.launch {
            val joined = runCatching { api.messenger.startCall(conversation.id, StartCallRequest(video)) }
            val join = joined.getOrNull()
            // Cleared before any reset() below, so reset() does not cancel the coroutine that is
            // still running here.
            startJob = null
            if (join == null) {
                // A cancelled start reports nothing; a failed one tells the caller the server's reason.
                val failure = joined.exceptionOrNull()
                if (failure is CancellationException) return@launch
                if (callback != null && failure != null) callback(Api.errorMessage(failure)) else reportProblem("The call didn't start")
                reset()
                return@launch
            }
            // The answer can arrive after the call has already left the starting phase.
            if (_state.value?.phase != CallPhase.Starting) return@launch
            // copy keeps any toggles the user made while the request was pending.
            _state.update { it?.copy(call = join.call, phase = CallPhase.Outgoing) }
            startRingback()
            connect(join)
            // Ends an outgoing call that nobody answered in 45 seconds.
            timeout = scope.launch {
                delay(45_000L)
                if (_state.value?.phase == CallPhase.Outgoing) hangUp("nobody answered")
            }
        }
    }

    /** Play the caller's ringing tone. */
    internal fun startRingback() {
        if (ringback == null) {
            // Creation failures leave ringback null, so a later call tries again. The volume is on
            // ToneGenerator's 0..100 scale.
            ringback = runCatching {
                ToneGenerator(
                    AudioManager.STREAM_VOICE_CALL,
                    70
                ).apply { startTone(ToneGenerator.TONE_SUP_RINGTONE) }
            }.getOrNull()
        }
    }

    /** Stop ringing back. */
    fun stopRingback() {
        ringback?.stopTone()
        ringback?.release()
        ringback = null
    }

    /** Play the ringtone for an incoming call. */
    internal fun startRingtone() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(
                context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            )?.apply {
                audioAttributes =
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                isLooping = true
                play()
            }
            val vibrator = context.getSystemService(Vibrator::class.java)
            // Waveform timings 0, 600, 800 with repeat index 0: no delay, buzz 600 ms, pause 800
            // ms, then repeat every 1.4 s until stopRinging() cancels it.
            vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 600, 800), 0))
        }
    }

    /** Stop ringing. */
    fun stopRinging() {
        ringtone?.stop()
        ringtone = null
        // The notification id is the call id's hashCode, so it has to match the id used when the
        // notification was posted. An empty id is skipped.
        state.value?.call?.id?.takeIf { it.isNotEmpty() }?.let { id ->
            NotificationManagerCompat.from(context).cancel(id.hashCode())
        }
        context.getSystemService(Vibrator::class.java)?.cancel()
    }

    /** Tells the caller that this device is ringing. */
    fun reportRinging(callId: String) {
        // Failures are ignored, since ringing still goes on without this notice.
        scope.launch { runCatching { api.messenger.callRinging(callId) } }
    }

    /** Pick up the call ringing. */
    fun accept() {
        val ringing = state.value ?: return
        // Only a ringing call can be accepted. The phase moves to Connecting at once, so a second
        // tap does nothing.
        if (ringing.phase != CallPhase.Incoming) return

        stopRinging()
        _state.update { it?.copy(phase = CallPhase.Connecting) }
        scope.launch {
            val join = runCatching {
                api.messenger.acceptCall(ringing.call.id)
            }.getOrElse {
                reset()   // Could not accept - back to the main screen rather than a call that never connects.
                return@launch
            }
            // The user may have hung up while the accept request was pending.
            if (_state.value?.call?.id != ringing.call.id || _state.value?.phase != CallPhase.Connecting) return@launch
            connect(join)
        }
    }

    /** Joins the call's room with the credentials the server gave. */
    internal suspend fun connect(join: CallJoin) {
        // Remembered on disk so that a crash report can tell what was going on.
        runCatching {
            // Write failures are ignored. reset() deletes the file.
            File(context.applicationContext.noBackupFilesDir, "doing.txt")
                .writeText((if (join.call.isVideo) "a video call" else "a voice call") + "\n" + Instant.now())
        }
        val room = LiveKit.create(
            context.applicationContext,
            RoomOptions(videoTrackCaptureDefaults = LocalVideoTrackOptions(position = CameraPosition.FRONT))
        )
        // Kept before connecting, so a hang-up or reset during the join still disconnects this
        // room.
        this.room = room
        _state.value?.let { CallService.Companion.start(context, it.title, join.call.isVideo) }
        (room.audioHandler as? AudioSwitchHandler)?.let { handler ->
            var known: Set<AudioDevice> = emptySet()
            // Picks the route again when a headset comes or goes.
            handler.audioDeviceChangeListener = { devices, _ ->
                val now = devices.toSet()
                // The identity check stops a listener left on an earlier room from rerouting a
                // later call. `known` drops repeated callbacks that report the same set of
                // devices.
                if (now != known && this.room === room) {
                    known = now
                    selectDefaultAudioRoute(_state.value?.isSpeakerOn == true)
                }
            }
            // Keeps the outputs on offer and the chosen one in the state.
            // LiveKit 2.8.1's handler holds one listener: the route picker above, then this one.
            val pick = handler.audioDeviceChangeListener
            val follow = followOutputs(room)
            handler.audioDeviceChangeListener = { devices, selected -> pick?.invoke(devices, selected); follow(devices, selected) }
        }
        scope.launch { collectRoomEvents(room) }
        // Any failure in joining, the microphone or the camera hangs up the whole call.
        runCatching {
            room.connect(join.serverUrl, join.token)
            room.localParticipant.setMicrophoneEnabled(true)
            if (join.call.isVideo && hasPermission(Manifest.permission.CAMERA)) {
                room.localParticipant.setCameraEnabled(true)
            }
            // Falls back to the previous camera side when there is no track or no position.
            _state.update { current ->
                current?.copy(
                    localVideo = cameraTrack(),
                    isFrontCamera = cameraTrack()?.options?.position?.let { it == CameraPosition.FRONT }
                        ?: current.isFrontCamera
                )
            }
            selectDefaultAudioRoute(_state.value?.isSpeakerOn == true)
            // Someone already in the room when we join raises no ParticipantConnected event, so
            // the call is marked connected here.
            if (room.remoteParticipants.isNotEmpty()) markConnected()
        }.onFailure { hangUp("joining the call failed: $it") }
    }

    /**
     * True when the server says the call is over. Any failure to ask counts as not over.
     */
    internal suspend fun isCallEndedOnServer(callId: String): Boolean {
        // A null answer or a failed request both give false, so network trouble never ends a call.
        return runCatching { api.messenger.call(callId) }.getOrNull()?.isFinished == true
    }

    fun onPeerHungUp() {
        hangUp("the person hung up")
    }

    /** Hang up the call. */
    fun hangUp(why: String) {
        val current = state.value ?: return
        Log.i("MellatixCall", "Hanging up ${current.call.id} in ${current.phase}: $why")
        // No room exists yet while Starting, and `call.id` is still the conversation id.
        // Cancelling the start request keeps connect() from running, and no endCall is sent.
        if (current.phase == CallPhase.Starting) {
            startJob?.cancel()
            reset()
            return
        }

        // Taken out before reset() so that reset() does not disconnect it. The server is told the
        // call ended first, then the room is closed.
        val closingRoom = room
        room = null
        reset()
        scope.launch {
            withTimeoutOrNull(2_500) { runCatching { api.messenger.endCall(current.call.id) } }
            closingRoom?.disconnect()
            closingRoom?.release()
        }
    }

    /** Switch between the front and back camera. */
    fun switchCamera() {
        val track = cameraTrack() ?: return
        track.switchCamera()
        _state.update { current ->
            current?.copy(
                isFrontCamera = track.options.position?.let { it == CameraPosition.FRONT }
                    ?: !current.isFrontCamera
            )
        }
    }

    /** Turn the loudspeaker on or off. */
    fun toggleSpeaker() {
        val call = state.value ?: return
        // Derived from state rather than from the device the handler has selected.
        val speaker = !call.isSpeakerOn
        selectDefaultAudioRoute(speaker)
        _state.update { it?.copy(isSpeakerOn = speaker) }
    }

    /** Turn the camera on or off. */
    fun toggleCamera() {
        scope.launch { toggleCameraNow() }
    }

    /** Turn the microphone on or off. */
    fun toggleMic() {
        scope.launch { toggleMicNow() }
    }

    /** Runs a call action and reports a problem when it fails. */
    internal suspend fun tried(problem: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reportProblem(problem)
        }
    }

    /** Shows a problem with the call to the user. */
    fun reportProblem(message: String?) {
        _problem.value = message
        scope.launch {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    fun clearAnswerWanted() {
        _answerWanted.value = null
    }

    /** Closes an incoming call that ended before it was answered. */
    fun cancelIncoming(callId: String) {
        // A late cancel for a call that was already accepted, or for a different call, is ignored.
        if (state.value?.call?.id == callId && state.value?.phase == CallPhase.Incoming) {
            reset()
        }
    }

    /** The local camera track, if the camera is on. */
    fun cameraTrack(): LocalVideoTrack? =
        room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack

    /** Marks the call connected once someone else is in the room. */
    fun markConnected() {
        stopRingback()
        _state.update { current ->
            if (current != null && current.phase != CallPhase.Connected) {
                // connectedAt is only set on the first transition, so later calls keep the
                // original start time.
                current.copy(phase = CallPhase.Connected, connectedAt = System.currentTimeMillis())
            } else {
                current
            }
        }
    }

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Picks the loudspeaker, or else a headset and then the earpiece. */
    fun selectDefaultAudioRoute(speaker: Boolean) {
        val handler = room?.audioHandler as? AudioSwitchHandler ?: return
        val devices = handler.availableAudioDevices
        val preferred = if (speaker) {
            devices.firstOrNull { it is AudioDevice.Speakerphone }
        } else {
            // Whichever headset the handler lists first wins, and the earpiece comes last. If none
            // is found, the route and state stay as they were.
            devices.firstOrNull { it is AudioDevice.BluetoothHeadset || it is AudioDevice.WiredHeadset }
                ?: devices.firstOrNull { it is AudioDevice.Earpiece }
        }
        if (preferred != null) handler.selectDevice(preferred)
        if (preferred != null) _state.update { it?.copy(output = routeOf(preferred)) }
    }

    /** Sends the call's sound to the chosen route, if such a device is there. */
    fun selectAudioRoute(route: AudioRoute) {
        val handler = room?.audioHandler as? AudioSwitchHandler ?: return
        // A route with no matching device leaves everything unchanged.
        val device = handler.availableAudioDevices.firstOrNull { routeOf(it) == route } ?: return
        handler.selectDevice(device)
        _state.update { it?.copy(isSpeakerOn = route == AudioRoute.Speaker, output = route) }
    }

    /**
     * Any other device kind is treated as the earpiece.
     */
    private fun routeOf(device: AudioDevice): AudioRoute = when (device) {
        is AudioDevice.BluetoothHeadset -> AudioRoute.Bluetooth
        is AudioDevice.WiredHeadset -> AudioRoute.Headphones
        is AudioDevice.Speakerphone -> AudioRoute.Speaker
        else -> AudioRoute.Earpiece
    }

    private fun followOutputs(call: Room): (List<AudioDevice>, AudioDevice?) -> Unit {
        var known = emptySet<AudioRoute>()
        return { devices, selected ->
            scope.launch {
                // Callbacks from a room that is no longer the current one are dropped.
                if (room !== call) return@launch

                val routes = devices.map { routeOf(it) }.toSet()
                // A headset that shows up after the first report takes over the output.
                val auto = (routes - known).firstOrNull { it == AudioRoute.Bluetooth || it == AudioRoute.Headphones }
                // The first report only records routes and never switches output, so a headset
                // connected before the call does not trigger a switch. With known {Speaker} and a
                // report of {Speaker, Headphones}, Headphones is selected.
                val fresh = known.isEmpty()
                known = routes
                if (auto != null && !fresh) selectAudioRoute(auto)
                else {
                    val follow = selected?.let { routeOf(it) }
                    // With no selected device, the output and speaker flag keep their previous
                    // values.
                    _state.update { it?.copy(output = follow ?: it.output, isSpeakerOn = follow?.let { route -> route == AudioRoute.Speaker } ?: it.isSpeakerOn) }
                }
                // Publish the available outputs, one per route.
                _state.update {
                    // Blank or generic Bluetooth names show as "Bluetooth", and only the first
                    // device of each route is kept.
                    it?.copy(outputs = devices.map { device ->
                        val label = when (device) {
                            is AudioDevice.BluetoothHeadset -> device.name.takeIf { name -> name.isNotBlank() && !name.equals("Bluetooth", ignoreCase = true) } ?: "Bluetooth"
                            is AudioDevice.WiredHeadset -> "Headphones"
                            is AudioDevice.Speakerphone -> "Speaker"
                            else -> "Phone"
                        }
                        AudioOutput(routeOf(device), label)
                    }.distinctBy { out -> out.route })
                }
            }
        }
    }

    internal fun updateParticipants(room: Room) {
        val faces = room.remoteParticipants.values.map { p ->
            val id = p.identity?.value ?: p.sid.value
            val name = p.name?.takeIf { it.isNotBlank() } ?: "Someone"
            val video = p.videoTrackPublications
                .firstOrNull { (publication, track) -> track is VideoTrack && !publication.muted }
                ?.second as? VideoTrack
            CallFace(id, name, video)
        }
        _state.update { it?.copy(faces = faces) }
    }

    /** Ends everything about the current call here. */
    fun reset() {
        // Each step tolerates having nothing to stop, so reset() can run more than once.
        runCatching { File(context.applicationContext.noBackupFilesDir, "doing.txt").delete() }
        stopRinging()
        stopRingback()
        startJob?.cancel()
        startJob = null
        timeout?.cancel()
        awaitReturn?.cancel()
        context.stopService(Intent(context, CallService::class.java))
        room?.disconnect()
        room?.release()
        room = null
        _state.value = null
        _minimized.value = false
    }

    /** Ends whatever call is going on here, as when the account goes away. */
    fun stop() = reset()
}
