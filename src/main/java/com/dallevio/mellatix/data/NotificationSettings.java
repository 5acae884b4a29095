/*
 * Keeps the three notification toggles in the SharedPreferences file named notifications and
 * mirrors them in an observable value. The constructor reads the stored flags into a
 * NotificationOptions. setOption writes one key and then rebuilds the whole snapshot from storage,
 * so getOptions and observers of getState see what is stored. A key never written reads as true.
 */
package com.dallevio.mellatix.data;

import android.content.Context;
import android.content.SharedPreferences;

import flow.MutableValueFlow;
import flow.MutableValueFlowImpl;
import flow.QueryFlow;
import flow.ValueFlow;
import flow.ValueFlows;

import runtime.Checks;

/** The device's notification option toggles, persisted locally. */
public final class NotificationSettings {
    public static final int $stable = 8;
    private final SharedPreferences prefs;
    private final MutableValueFlow _state;
    private final ValueFlow state;

    public NotificationSettings(Context context) {
        Checks.requireParam("context", context);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", 0);
        this.prefs = sharedPreferences;
        MutableValueFlow mutableState = ValueFlows.mutable(new NotificationOptions(sharedPreferences.getBoolean("messages", true), sharedPreferences.getBoolean("groups", true), sharedPreferences.getBoolean("previews", true)));
        this._state = mutableState;
        // The public state is a read-only view over the mutable flow; only setOption pushes new
        // values into it.
        this.state = new QueryFlow((MutableValueFlowImpl) mutableState);
    }

    public final NotificationOptions getOptions() {
        return (NotificationOptions) this._state.getValue();
    }

    public final ValueFlow getState() {
        return this.state;
    }

    public final void setOption(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the reads
        // below already see the new value. A key other than messages, groups or previews is stored
        // but leaves the snapshot unchanged.
        this.prefs.edit().putBoolean(key, value).apply();
        MutableValueFlow mutableState = this._state;
        SharedPreferences sharedPreferences = this.prefs;
        mutableState.setValue(new NotificationOptions(sharedPreferences.getBoolean("messages", true), sharedPreferences.getBoolean("groups", true), sharedPreferences.getBoolean("previews", true)));
    }
}
