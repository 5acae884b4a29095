package com.dallevio.mellatix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallevio.mellatix.MellatixApp;

import core.AppContainer;

import coroutines.CoroutineBuilders;

import app.messenger.background.EndCallTask;

import jobs.Dispatchers;

import notifications.Notifier;

import runtime.Intrinsics;

/** Handles call notification actions: hanging up the current call, or ending the call with the given id. */
public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intrinsics.checkNotNullParam("context", context);

        Intrinsics.checkNotNullParam("intent", intent);

        // The HANG_UP action ends the current call right here. Any other action needs a "callId"
        // extra and is ignored without one.
        boolean isCallAction = Intrinsics.areEqual(intent.getAction(), "com.dallevio.mellatix.HANG_UP");

        if (isCallAction) {
            MellatixApp mellatix = AppContainer.getApp();
            mellatix.getCalls().hangUp("hung up from the notification");
        } else {
            String str = intent.getStringExtra("callId");
            if (str == null) {
                return;
            } else {
                String callId = str;

                new Notifier(context).cancel(callId.hashCode(), null);
                // goAsync keeps the broadcast open after onReceive returns. Its pending result is
                // handed to EndCallTask.
                BroadcastReceiver.PendingResult result = goAsync();
                CoroutineBuilders.launch(CoroutineBuilders.scopeOf(Dispatchers.IO), null, 0, new EndCallTask(result, callId, null), 3);
            }
            return;
        }
    }
}
