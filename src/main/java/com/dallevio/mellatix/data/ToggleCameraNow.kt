package com.dallevio.mellatix.data

import android.Manifest
import kotlinx.coroutines.flow.update
import qe.b_2
import qe.g0_2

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
        room?.x?.run { I(g0_2.CAMERA, on) }
        // The facing comes from the camera track; without one the old value stays.
        _state.update {
            it?.copy(
                isCameraOn = on,
                localVideo = if (on) cameraTrack else null,
                isFrontCamera = cameraTrack?.k()?.c
                    ?.let { position -> position == b_2.FRONT } ?: it.isFrontCamera,
            )
        }
        // Updates the call service once the camera is on.
        if (on) _state.value?.let {
            CallService.start(context, title = it.title, audio = true)
        }
    }
}
