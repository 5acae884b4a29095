// Stands in for com.twilio.audioswitch.LegacyAudioSwitch of LiveKit's audioswitch fork
// (com.github.davidliu:audioswitch), which no registry serves. LiveKit's AudioSwitchHandler
// builds it on older Android versions; the work is done in AbstractAudioSwitch.
package com.twilio.audioswitch;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;

public final class LegacyAudioSwitch extends AbstractAudioSwitch {
    public LegacyAudioSwitch(Context context, boolean loggingEnabled,
            AudioManager.OnAudioFocusChangeListener audioFocusChangeListener,
            List<? extends Class<? extends AudioDevice>> preferredDeviceList) {
        super(context, audioFocusChangeListener, preferredDeviceList);
    }
}
