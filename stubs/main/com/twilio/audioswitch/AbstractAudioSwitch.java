// Stands in for com.twilio.audioswitch.AbstractAudioSwitch of LiveKit's audioswitch fork
// (com.github.davidliu:audioswitch), which no registry serves. It has the members that LiveKit's
// AudioSwitchHandler calls, and does their work with the platform AudioManager: it lists the
// outputs the device reports, keeps the list current, picks one by the preferred order or the
// user's choice, and routes the call's sound there while activated.
package com.twilio.audioswitch;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class AbstractAudioSwitch {
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private final List<? extends Class<? extends AudioDevice>> preferredDeviceList;
    private boolean manageAudioFocus = true;
    private boolean forceHandleAudioRouting;
    private int audioMode = AudioManager.MODE_IN_COMMUNICATION;
    private int focusMode = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    private int audioStreamType = AudioManager.STREAM_VOICE_CALL;
    private int audioAttributeUsageType = AudioAttributes.USAGE_VOICE_COMMUNICATION;
    private int audioAttributeContentType = AudioAttributes.CONTENT_TYPE_SPEECH;
    private Function2<? super List<? extends AudioDevice>, ? super AudioDevice, Unit> listener;
    /** The outputs found by the last scan, in preferred order, with the platform device of each. */
    private final Map<AudioDevice, AudioDeviceInfo> available = new LinkedHashMap<>();
    private AudioDevice userSelected;
    private AudioDevice selected;
    private boolean activated;
    private int savedMode;
    private boolean savedSpeakerphone;
    private AudioFocusRequest focusRequest;
    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
            scan();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
            scan();
        }
    };

    AbstractAudioSwitch(Context context, AudioManager.OnAudioFocusChangeListener audioFocusChangeListener,
            List<? extends Class<? extends AudioDevice>> preferredDeviceList) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.audioFocusChangeListener = audioFocusChangeListener;
        this.preferredDeviceList = preferredDeviceList;
    }

    public void setManageAudioFocus(boolean value) { manageAudioFocus = value; }
    public void setForceHandleAudioRouting(boolean value) { forceHandleAudioRouting = value; }
    public void setAudioMode(int value) { audioMode = value; }
    public void setFocusMode(int value) { focusMode = value; }
    public void setAudioStreamType(int value) { audioStreamType = value; }
    public void setAudioAttributeUsageType(int value) { audioAttributeUsageType = value; }
    public void setAudioAttributeContentType(int value) { audioAttributeContentType = value; }

    /** Starts listing outputs; the listener hears every change of the list or the selection. */
    public synchronized void start(Function2<? super List<? extends AudioDevice>, ? super AudioDevice, Unit> listener) {
        this.listener = listener;
        audioManager.registerAudioDeviceCallback(deviceCallback, null);
        scan();
    }

    public synchronized void stop() {
        deactivate();
        audioManager.unregisterAudioDeviceCallback(deviceCallback);
        listener = null;
        available.clear();
        selected = null;
    }

    /** Takes the audio focus and mode for the call and routes it to the selected output. */
    public synchronized void activate() {
        if (!activated) {
            savedMode = audioManager.getMode();
            savedSpeakerphone = audioManager.isSpeakerphoneOn();
            if (manageAudioFocus) {
                AudioFocusRequest.Builder request = new AudioFocusRequest.Builder(focusMode)
                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(audioAttributeUsageType)
                                .setContentType(audioAttributeContentType).build());
                if (audioFocusChangeListener != null) request.setOnAudioFocusChangeListener(audioFocusChangeListener);
                focusRequest = request.build();
                audioManager.requestAudioFocus(focusRequest);
            }
            audioManager.setMode(audioMode);
            activated = true;
        }
        route(selected);
    }

    private void deactivate() {
        if (!activated) return;
        activated = false;
        if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
        focusRequest = null;
        if (Build.VERSION.SDK_INT >= 31) audioManager.clearCommunicationDevice();
        audioManager.stopBluetoothSco();
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
    }

    public synchronized List<AudioDevice> getAvailableAudioDevices() {
        return new ArrayList<>(available.keySet());
    }

    public synchronized AudioDevice getSelectedAudioDevice() {
        return selected;
    }

    /** Remembers the user's choice, which wins over the preferred order while it is present. */
    public synchronized void selectDevice(AudioDevice device) {
        userSelected = device;
        scan();
    }

    private synchronized void scan() {
        if (listener == null) return;
        available.clear();
        AudioDeviceInfo[] outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        // Kinds in preferred order, then any kind the preferred list leaves out.
        List<Class<? extends AudioDevice>> order = new ArrayList<>(preferredDeviceList);
        for (Class<? extends AudioDevice> kind : List.of(AudioDevice.BluetoothHeadset.class,
                AudioDevice.WiredHeadset.class, AudioDevice.Earpiece.class, AudioDevice.Speakerphone.class)) {
            if (!order.contains(kind)) order.add(kind);
        }
        for (Class<? extends AudioDevice> kind : order) {
            for (AudioDeviceInfo info : outputs) {
                AudioDevice device = deviceOf(info);
                if (kind.isInstance(device) && !available.containsKey(device)) available.put(device, info);
            }
        }
        // As with a phone's own call screen, the earpiece is not offered while a wired headset is in.
        if (available.containsKey(new AudioDevice.WiredHeadset())) available.remove(new AudioDevice.Earpiece());
        selected = available.containsKey(userSelected) ? userSelected
                : available.isEmpty() ? null : available.keySet().iterator().next();
        if (activated) route(selected);
        listener.invoke(new ArrayList<>(available.keySet()), selected);
    }

    private static AudioDevice deviceOf(AudioDeviceInfo info) {
        switch (info.getType()) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                CharSequence name = info.getProductName();
                return name == null || name.length() == 0 ? new AudioDevice.BluetoothHeadset()
                        : new AudioDevice.BluetoothHeadset(name.toString());
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return new AudioDevice.WiredHeadset();
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return new AudioDevice.Earpiece();
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return new AudioDevice.Speakerphone();
            default:
                return null;
        }
    }

    private void route(AudioDevice device) {
        if (device == null || (audioMode != AudioManager.MODE_IN_COMMUNICATION && !forceHandleAudioRouting)) return;
        AudioDeviceInfo info = available.get(device);
        if (Build.VERSION.SDK_INT >= 31 && info != null) {
            audioManager.setCommunicationDevice(info);
            return;
        }
        boolean bluetooth = device instanceof AudioDevice.BluetoothHeadset;
        if (bluetooth) audioManager.startBluetoothSco(); else audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(bluetooth);
        audioManager.setSpeakerphoneOn(device instanceof AudioDevice.Speakerphone);
    }
}
