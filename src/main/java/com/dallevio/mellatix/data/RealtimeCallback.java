/*
 * Adapts one Realtime object to two callback interfaces. As an RxJava Supplier it returns the
 * access-token provider that Realtime creates. As a SignalR Action1 it sends each incoming
 * JsonObject event to the Realtime handler picked by the kind number fixed at construction.
 */
package com.dallevio.mellatix.data;

import com.google.gson.JsonObject;

public final class RealtimeCallback implements io.reactivex.rxjava3.functions.Supplier, com.microsoft.signalr.Action1 {
    /**
     * Fixed for each instance, so one callback object always feeds the same handler.
     */
    public final int kind;
    public final Realtime realtime;

    public RealtimeCallback(Realtime realtime, int kind) {
        this.kind = kind;
        this.realtime = realtime;
    }

    public final void invoke(Object obj) {
        // An argument that is not a JsonObject throws ClassCastException before any handler runs.
        JsonObject event = (JsonObject) obj;
        switch (this.kind) {
            case 1:
                this.realtime.onMessageCreated(event);
                return;
            case 2:
                this.realtime.onMessageChanged(event);
                return;
            case 3:
                this.realtime.onConversationRead(event);
                return;
            case 4:
                this.realtime.onConversationDelivered(event);
                return;
            case 5:
                this.realtime.onTyping(event);
                return;
            case 6:
                this.realtime.onPresenceChanged(event);
                return;
            case 7:
                this.realtime.onConversationChanged(event);
                return;
            case 8:
                this.realtime.onIncomingCall(event);
                return;
            // Every kind outside 1 to 8, such as 0 or 9, is treated as a call update.
            default:
                this.realtime.onCallUpdated(event);
                return;
        }
    }

    @Override
    public final Object get() {
        // Each get() call goes back to Realtime; nothing is cached here.
        return this.realtime.createAccessTokenProvider();
    }
}
