/*
 * Static facade over the shared playback hub. currentMediaId reads the media id from the
 * controller's current state value, and pause sends a DebugLog-tagged pause command to the
 * playback service.
 */
package com.dallevio.mellatix.data;

import com.dallevio.mellatix.playback.PlaybackService;

import playback.DebugLog;
import playback.PlaybackHub;
import playback.PlaybackState;

public final class VoicePlayer {
    public static final int $stable = 0;
    public static final VoicePlayer INSTANCE = new VoicePlayer();

    public static String currentMediaId() {
        return ((PlaybackState) PlaybackHub.controller.state.getValue()).mediaId();
    }

    public static void pause() {
        PlaybackService playbackService = PlaybackHub.service;
        // When no service is registered, pause does nothing.
        if (playbackService != null) {
            playbackService.pause(DebugLog.INSTANCE.command("Playback.pause", "pause"));
        }
    }
}
