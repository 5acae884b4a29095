/*
 * Maps each CallPhase and AudioRoute constant's ordinal to a 1-based case number, so switch
 * statements can branch on a fixed int.
 */
package app.ui4;

import com.dallevio.mellatix.data.AudioRoute;
import com.dallevio.mellatix.data.CallPhase;

// Ordinal lookup tables for switches over CallPhase and AudioRoute.
public abstract class CallPhaseSwitchMaps {
    public static final int[] $SwitchMap$com$msd96$mellatix$data$CallPhase;
    public static final int[] $SwitchMap$com$msd96$mellatix$data$AudioRoute;

    static {
        // Sized by the enum's current constant count; any slot left unassigned stays 0, which
        // matches no case.
        int[] phases = new int[CallPhase.values().length];
        try {
            // NoSuchFieldError is swallowed so a constant absent at run time just leaves its slot
            // at 0 instead of failing class initialization.
            phases[CallPhase.Starting.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            phases[CallPhase.Incoming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            phases[CallPhase.Outgoing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            phases[CallPhase.Connecting.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            phases[CallPhase.Connected.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$msd96$mellatix$data$CallPhase = phases;
        // Same scheme for routes: Bluetooth 1, Headphones 2, Speaker 3, Earpiece 4.
        int[] routes = new int[AudioRoute.values().length];
        try {
            routes[AudioRoute.Bluetooth.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            routes[AudioRoute.Headphones.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            routes[AudioRoute.Speaker.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            routes[AudioRoute.Earpiece.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$msd96$mellatix$data$AudioRoute = routes;
    }
}
