package com.dallevio.mellatix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import coroutines.CoroutineBuilders;

import handlers.ReplyTask;

import jobs.Dispatchers;

import notifications.RemoteInputs;

import runtime.Intrinsics;

import text.Texts;

/** Sends a reply typed into a notification's inline reply box. */
public final class ReplyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParam("context", context);

        Intrinsics.checkNotNullParam("intent", intent);

        Intent intent2 = intent;
        String stringExtra = intent2.getStringExtra("conversationId");
        // Without a conversationId the reply is dropped.
        if (stringExtra == null) {
            return;
        }

        // The reply is read from the "reply" remote input and trimmed. Missing or blank text
        // returns before goAsync, so no pending result is left open.
        Bundle results = RemoteInputs.getResults(intent2);
        CharSequence charSequence = results != null ? results.getCharSequence("reply") : null;
        String trim = null;
        if (charSequence != null) {
            String obj = charSequence.toString();
            if (obj != null) {
                trim = Texts.trim(obj).toString();
            }
        }
        String str = trim;
        String text = str == null ? "" : str;

        if (text.length() == 0) {
            return;
        }
        // The pending result is passed to ReplyTask so the broadcast stays open while the reply is
        // sent.
        BroadcastReceiver.PendingResult result = goAsync();
        CoroutineBuilders.launch(CoroutineBuilders.scopeOf(Dispatchers.IO), null, 0, new ReplyTask(context, stringExtra, text, result, null), 3);
    }
}
