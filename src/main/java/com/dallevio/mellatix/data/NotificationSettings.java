/*
 * Keeps the three notification toggles in the SharedPreferences file named notifications and
 * mirrors them in an observable value. The constructor reads the stored flags into a
 * NotificationOptions. setOption writes one key and then rebuilds the whole snapshot from storage,
 * so getOptions and observers of getState see what is stored. A key never written reads as true.
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

/** The device's notification option toggles, persisted locally. */
public final class NotificationSettings {
    public static final int $stable = 8;
    private final SharedPreferences prefs;
    private final MutableStateFlow _state;
    private final StateFlow state;

    public NotificationSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", 0);
        this.prefs = sharedPreferences;
        MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(new NotificationOptions(sharedPreferences.getBoolean("messages", true), sharedPreferences.getBoolean("groups", true), sharedPreferences.getBoolean("previews", true)));
        this._state = mutableState;
        // The public state is a read-only view over the mutable flow; only setOption pushes new
        // values into it.
        this.state = FlowKt.asStateFlow(mutableState);
    }

    public final NotificationOptions getOptions() {
        return (NotificationOptions) this._state.getValue();
    }

    public final StateFlow getState() {
        return this.state;
    }

    public final void setOption(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the reads
        // below already see the new value. A key other than messages, groups or previews is stored
        // but leaves the snapshot unchanged.
        this.prefs.edit().putBoolean(key, value).apply();
        MutableStateFlow mutableState = this._state;
        SharedPreferences sharedPreferences = this.prefs;
        mutableState.setValue(new NotificationOptions(sharedPreferences.getBoolean("messages", true), sharedPreferences.getBoolean("groups", true), sharedPreferences.getBoolean("previews", true)));
    }
}
