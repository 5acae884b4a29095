/*
 * Implements a Consumer tied to a QualitySelector, where kind chooses between a frame path and a
 * generic path. Both paths check the calling thread with ThreadChecks and pass the session's
 * current value or the argument to Values.consume.
 */
package app.pipeline;

import callbacks.Consumer;

import camera.CapturedFrame;

import common.Values;

import shared.QualitySelector;

import support.Preconditions;

import threading.ThreadChecks;

public final class SessionCloser implements Consumer {

    public final int kind;
    public final QualitySelector session;

    public SessionCloser(QualitySelector session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void accept(Object request) {
        int coded = kind;
        QualitySelector session = this.session;
        // kind selects which of the callbacks held in this class runs
        switch (coded) {
            case 0: {
                // The argument is cast to CapturedFrame before the thread check, so a wrong
                // argument type fails with ClassCastException first.
                CapturedFrame frame = (CapturedFrame) request;
                ThreadChecks.assertThread();
                Values.consume(session.current);
                Preconditions.checkState(null, false);
                frame.getInfo().getTags();
                Values.consume(session.current);
                throw null;
            }
            default:
                // The generic path accepts any argument type, because the argument is only handed
                // to Values.consume.
                Values.consume(request);
                ThreadChecks.assertThread();
                throw null;
        }
    }
}
