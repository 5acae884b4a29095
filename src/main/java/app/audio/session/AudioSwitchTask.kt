/*
 * Tears down or builds the audio switch held by an AudioHandlerImpl. Action 0 takes the switch
 * from its current state to stopped, first undoing activation if needed, and always clears the
 * handler's reference. Any other action builds a device manager and a device listener chosen by
 * SDK level, then copies the handler's audio settings onto the new switch. It then stores the
 * switch on the handler, registers it with its listener when stopped, and finally calls c() on it.
 */
package app.audio.session

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/** Stops the handler's audio switch when [action] is 0, otherwise creates and starts a new one. */
class AudioSwitchTask(
    val callback: AudioHandlerImpl,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val audioSwitch = callback.audioSwitch
                if (audioSwitch != null) {
                    val deviceListener = audioSwitch.e
                    // The stop path depends on state: STARTED only stops the listener, ACTIVATED
                    // first undoes activation, and STOPPED only logs.
                    when (audioSwitch.d) {
                        ud.b_2.STARTED -> {
                            deviceListener.stop()
                            audioSwitch.c = null
                            audioSwitch.d = ud.b_2.STOPPED
                        }
                        ud.b_2.ACTIVATED -> {
                            // After this block the switch is STARTED, so the following three lines
                            // perform the same stop as the STARTED branch.
                            if (audioSwitch.d == ud.b_2.ACTIVATED) {
                                audioSwitch.e()
                                // Restore the audio manager settings and release audio focus
                                val deviceManager = audioSwitch.b
                                val audioManager = deviceManager.c
                                audioManager.mode = deviceManager.g
                                audioManager.isMicrophoneMute = deviceManager.h
                                deviceManager.b(deviceManager.i)
                                val focusRequest = deviceManager.j
                                if (focusRequest != null) {
                                    audioManager.abandonAudioFocusRequest(focusRequest)
                                }
                                // The stored request is cleared whether or not one was held.
                                deviceManager.j = null
                                audioSwitch.d = ud.b_2.STARTED
                            }
                            deviceListener.stop()
                            audioSwitch.c = null
                            audioSwitch.d = ud.b_2.STOPPED
                        }
                        ud.b_2.STOPPED -> audioSwitch.a.d(
                            "AudioSwitch",
                            "Redundant stop() invocation while already in the stopped state",
                        )
                    }
                }
                // Cleared in every case, even when no switch existed or it was already stopped, so
                // the next start action builds a fresh instance.
                callback.audioSwitch = null
            }
            else -> {
                val loggingEnabled = callback.loggingEnabled
                val context = callback.context
                val audioSwitch: ud.e_2
                // On API 31 and above the device listener also takes the logger, and a different
                // switch type is built. Both branches otherwise build the same device manager from
                // the shared focus listener and preferred device list.
                if (Build.VERSION.SDK_INT >= 31) {
                    val focusChangeListener = callback.focusChangeListener.value as AudioManager.OnAudioFocusChangeListener
                    val preferredDeviceList = AudioHandlerImpl.preferredDeviceList.value as List<*>
                    val logger = b0.f_2(loggingEnabled)
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val deviceManager = ud.k_2(context, logger, audioManager, focusChangeListener)
                    // The device listener is given a handler bound to the main looper, whichever
                    // thread runs this task.
                    val handler = Handler(Looper.getMainLooper())
                    val deviceListener = xd.c_2(audioManager, handler, logger)
                    audioSwitch = ud.m_2(context, focusChangeListener, deviceListener, logger, preferredDeviceList, deviceManager)
                } else {
                    val focusChangeListener = callback.focusChangeListener.value as AudioManager.OnAudioFocusChangeListener
                    val preferredDeviceList = AudioHandlerImpl.preferredDeviceList.value as List<*>
                    val logger = b0.f_2(loggingEnabled)
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val deviceManager = ud.k_2(context, logger, audioManager, focusChangeListener)
                    val handler = Handler(Looper.getMainLooper())
                    val deviceListener = xd.a_2(audioManager, handler)
                    audioSwitch = ud.l_2(context, focusChangeListener, deviceListener, logger, preferredDeviceList, deviceManager)
                }

                // Settings are copied before the switch is stored and started, so start sees the
                // handler's current audio mode, focus mode, stream type and attribute type.
                audioSwitch.i = callback.switchSetting

                val audioManagerState = audioSwitch.b
                audioManagerState.k = callback.audioMode
                audioManagerState.l = callback.focusMode
                audioManagerState.m = callback.streamType
                audioManagerState.n = callback.attributeType

                audioSwitch.j = false

                callback.audioSwitch = audioSwitch
                // The device list provider is attached before the state check, so it is in place
                // when the listener registers the switch.
                audioSwitch.c = callback.deviceChangeListener.value as AudioDeviceListProvider
                // A freshly built switch is expected to be STOPPED; any other state only logs and
                // skips registration.
                when (audioSwitch.d) {
                    ud.b_2.STOPPED -> {
                        audioSwitch.e.a(audioSwitch)
                        audioSwitch.d = ud.b_2.STARTED
                    }
                    else -> audioSwitch.a.d(
                        "AudioSwitch",
                        "Redundant start() invocation while already in the started or activated state",
                    )
                }
                // Runs even when start was logged as redundant.
                audioSwitch.c()
            }
        }
    }
}
