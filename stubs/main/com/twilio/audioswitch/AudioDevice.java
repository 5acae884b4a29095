// Stands in for com.twilio.audioswitch.AudioDevice of LiveKit's audioswitch fork
// (com.github.davidliu:audioswitch), which no registry serves.
package com.twilio.audioswitch;

/** An audio output a call can be routed to; two devices are equal when kind and name are. */
public abstract class AudioDevice {
    private final String name;

    AudioDevice(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && name.equals(((AudioDevice) other).name);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(name=" + name + ")";
    }

    public static final class BluetoothHeadset extends AudioDevice {
        public BluetoothHeadset(String name) {
            super(name);
        }

        public BluetoothHeadset() {
            this("Bluetooth");
        }
    }

    public static final class WiredHeadset extends AudioDevice {
        public WiredHeadset(String name) {
            super(name);
        }

        public WiredHeadset() {
            this("Wired Headset");
        }
    }

    public static final class Earpiece extends AudioDevice {
        public Earpiece(String name) {
            super(name);
        }

        public Earpiece() {
            this("Earpiece");
        }
    }

    public static final class Speakerphone extends AudioDevice {
        public Speakerphone(String name) {
            super(name);
        }

        public Speakerphone() {
            this("Speakerphone");
        }
    }
}
