/*
 * Reads the "conversationId" extra and the inline reply stored under the RemoteInput key "reply",
 * and trims the reply. If text remains, it goes to ReplyTask on a new IO scope together with the
 * context, the id and a PendingResult from goAsync. A missing id or an empty reply ends the
 * broadcast with no work.
 */
package com.dallevio.mellatix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

import handlers.ReplyTask;

import kotlinx.coroutines.Dispatchers;

import androidx.core.app.RemoteInput;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/** Sends a reply typed into a notification's inline reply box. */
public final class ReplyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(intent, "intent");

        Intent intent2 = intent;
        String stringExtra = intent2.getStringExtra("conversationId");
        if (stringExtra == null) {
            return;
        }

        Bundle results = RemoteInput.getResultsFromIntent(intent2);
        // Null results, or no "reply" key in them, leave the text empty below, so nothing is sent.
        CharSequence charSequence = results != null ? results.getCharSequence("reply") : null;
        String trim = null;
        if (charSequence != null) {
            String obj = charSequence.toString();
            if (obj != null) {
                trim = StringsKt.trim(obj).toString();
            }
        }
        String str = trim;
        String text = str == null ? "" : str;

        // Whitespace-only input is empty after trimming: "   " sends nothing, while "  ok " sends
        // "ok".
        if (text.length() == 0) {
            return;
        }
        // ReplyTask gets the PendingResult, and the broadcast stays open past onReceive until
        // finish() is called on it.
        BroadcastReceiver.PendingResult result = goAsync();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReplyTask(context, stringExtra, text, result, null));
    }
}
