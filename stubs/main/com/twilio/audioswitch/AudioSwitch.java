// Stands in for com.twilio.audioswitch.AudioSwitch of LiveKit's audioswitch fork
// (com.github.davidliu:audioswitch), which no registry serves. LiveKit's AudioSwitchHandler
// builds it on newer Android versions; the work is done in AbstractAudioSwitch.
package com.twilio.audioswitch;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;

public final class AudioSwitch extends AbstractAudioSwitch {
    public AudioSwitch(Context context, boolean loggingEnabled,
            AudioManager.OnAudioFocusChangeListener audioFocusChangeListener,
            List<? extends Class<? extends AudioDevice>> preferredDeviceList) {
        super(context, audioFocusChangeListener, preferredDeviceList);
    }
}
