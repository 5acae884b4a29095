/*
 * Acts on call notification buttons. An intent whose action is com.dallevio.mellatix.HANG_UP hangs
 * up the app's current call at once. Any other intent must carry a "callId" extra: that call's
 * notification is cancelled, then EndCallTask runs on an IO coroutine while the broadcast is held
 * open.
 */
package com.dallevio.mellatix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallevio.mellatix.MellatixApp;

import androidx.core.app.NotificationManagerCompat;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

import app.messenger.background.EndCallTask;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

/** Handles call notification actions: hanging up the current call, or ending the call with the given id. */
public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(intent, "intent");

        boolean isCallAction = Intrinsics.areEqual(intent.getAction(), "com.dallevio.mellatix.HANG_UP");

        if (isCallAction) {
            MellatixApp mellatix = MellatixApp.instance;
            // No call id is read on this path; the reason string is passed to hangUp as it stands.
            mellatix.getCalls().hangUp("hung up from the notification");
        } else {
            String str = intent.getStringExtra("callId");
            if (str == null) {
                return;
            } else {
                String callId = str;

                // The notification id is callId.hashCode() with a null tag, the same id the
                // messaging service cancels on a "call_ended" push.
                NotificationManagerCompat.from(context).cancel(null, callId.hashCode());
                // goAsync keeps the broadcast alive after onReceive returns, until finish() is
                // called on the PendingResult handed to EndCallTask.
                BroadcastReceiver.PendingResult result = goAsync();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EndCallTask(result, callId, null));
            }
            return;
        }
    }
}
