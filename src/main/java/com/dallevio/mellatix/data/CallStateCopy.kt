package com.dallevio.mellatix.data

import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoTrack

/**
 * Copies a [CallState] for Kotlin callers, which name the fields they change; every field not
 * named keeps its value, and title and photo always do.
 */
@Suppress("UNCHECKED_CAST")
fun CallState.copy(
    call: Call = this.call,
    phase: CallPhase = this.phase,
    isMicOn: Boolean = this.isMicOn,
    isCameraOn: Boolean = this.isCameraOn,
    isFrontCamera: Boolean = this.isFrontCamera,
    isSpeakerOn: Boolean = this.isSpeakerOn,
    remoteVideo: VideoTrack? = this.remoteVideo,
    localVideo: LocalVideoTrack? = this.localVideo,
    connectedAt: Long? = this.connectedAt,
    faces: List<CallFace> = this.faces as List<CallFace>,
    isReconnecting: Boolean = this.isReconnecting,
    outputs: List<AudioOutput> = this.outputs as List<AudioOutput>,
    output: AudioRoute? = this.output,
): CallState = CallState(
    call, title, photoUrl, phase, isMicOn, isCameraOn, isFrontCamera, isSpeakerOn,
    remoteVideo, localVideo, connectedAt, faces, isReconnecting, outputs, output
)
