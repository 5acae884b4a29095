package com.dallevio.mellatix.data

import android.Manifest
import kotlinx.coroutines.flow.update
import io.livekit.android.room.track.CameraPosition

// ─── Camera ─────────────────────────────────────────────────────────────────

internal suspend fun CallManager.toggleCameraNow() {
    val current = _state.value ?: return
    val on = !current.isCameraOn
    // Permission is checked only when turning the camera on.
    if (on && !hasPermission(Manifest.permission.CAMERA)) {
        reportProblem("Mellatix needs permission to use the camera.")
        return
    }
    // If the room call throws, the state below is not changed.
    tried("The camera didn't start.") {
        room?.localParticipant?.run { setCameraEnabled(on) }
        // The facing comes from the camera track; without one the old value stays.
        _state.update {
            it?.copy(
                isCameraOn = on,
                localVideo = if (on) cameraTrack() else null,
                isFrontCamera = cameraTrack()?.options?.position
                    ?.let { position -> position == CameraPosition.FRONT } ?: it.isFrontCamera,
            )
        }
        // Updates the call service once the camera is on.
        if (on) _state.value?.let {
            CallService.Companion.start(context, it.title, true)
        }
    }
}
