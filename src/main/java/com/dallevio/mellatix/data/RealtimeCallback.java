package com.dallevio.mellatix.data;

import wc.s_2;

/**
 * One class serves several callbacks. kind chooses which Realtime handler receives events, and get
 * ignores kind.
 */
public final class RealtimeCallback implements if_.e_2, com.microsoft.signalr.a_2 {
    public final int kind;
    public final Realtime realtime;

    public RealtimeCallback(Realtime realtime, int kind) {
        this.kind = kind;
        this.realtime = realtime;
    }

    public final void a(Object obj) {
        // An argument that is not an s_2 throws ClassCastException before any handler runs.
        s_2 event = (s_2) obj;
        switch (this.kind) {
            case 1:
                Realtime.subscribeCore$lambda$19$lambda$10(this.realtime, event);
                return;
            case 2:
                Realtime.subscribeCore$lambda$19$lambda$11(this.realtime, event);
                return;
            case 3:
                Realtime.subscribeCore$lambda$19$lambda$12(this.realtime, event);
                return;
            case 4:
                Realtime.subscribeCore$lambda$19$lambda$13(this.realtime, event);
                return;
            case 5:
                Realtime.subscribeCore$lambda$19$lambda$14(this.realtime, event);
                return;
            case 6:
                Realtime.subscribeCore$lambda$19$lambda$15(this.realtime, event);
                return;
            case 7:
                Realtime.subscribeCore$lambda$19$lambda$16(this.realtime, event);
                return;
            case 8:
                Realtime.subscribeCore$lambda$19$lambda$17(this.realtime, event);
                return;
            // Any kind outside 1–8, including 0, lands here. This branch is a real handler, not an
            // error path.
            default:
                Realtime.subscribeCore$lambda$19$lambda$18(this.realtime, event);
                return;
        }
    }

    @Override
    public final Object get() {
        return Realtime.access$createAccessTokenProvider(this.realtime);
    }
}
