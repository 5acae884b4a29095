/*
 * Callable that runs one of four tasks chosen by mode. The tasks are a plain Runnable, a one-time
 * load of the WebRTC native library, a ConnectRoutine coroutine for a room object, or removing all
 * sinks from a VideoSourceHolder. Every mode above 0 first checks its CancelToken. A cancelled
 * token makes call() return null; otherwise it returns z_2.a after the work, so callers can tell a
 * skip from a completed run.
 */
package tasks;

import android.content.Context;

import app.support.AudioModule;
import app.support.LibraryLoader;

import connection.ConnectRoutine;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.h1_2;
import livekit.org.webrtc.t1_2;

import coroutines.CoroutineBuilders;

import video.VideoSourceHolder;

import wf.z_2;

import cancellation.CancelToken;

public final class DispatchCallable implements Callable {
    /**
     * 0 runs the Runnable, 1 loads the library, 2 starts the connect coroutine, and any other
     * value clears video sinks.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * For modes 1 and up, payload is the cancel token checked before any work. Target is what the
     * task acts on: a Context, a room object or a VideoSourceHolder, matching the casts in call().
     */
    public DispatchCallable(CancelToken condition, Object pipelineValue, int i) {
        this.mode = i;
        this.payload = condition;
        this.target = pipelineValue;
    }

    /**
     * Mode 0 form: call() only runs the Runnable in payload and never reads the stored
     * DispatchTarget.
     */
    public DispatchCallable(DispatchTarget event, Runnable target) {
        this.mode = 0;
        this.target = event;
        this.payload = target;
    }

    @Override
    public final Object call() {
        z_2 unit = z_2.a;
        int i = this.mode;
        Object targetObject = this.target;
        Object payloadObject = this.payload;
        switch (i) {
            case 0:
                ((Runnable) payloadObject).run();
                return null;
            case 1:
                if (!((CancelToken) payloadObject).isCancelled()) {
                    // Loads the WebRTC native library once, with verbose logging.
                    if (!LibraryLoader.initialized) {
                        // The flag is set before the load, so every later mode-1 call skips this
                        // whole block, even if the load below throws.
                        LibraryLoader.initialized = true;
                        Context context = (Context) targetObject;
                        t1_2 options = new t1_2(context);
                        options.e = "lkjingle_peerconnection_so";
                        AudioModule audioModule = AudioModule.INSTANCE;
                        h1_2 severity = h1_2.LS_VERBOSE;
                        options.f = audioModule;
                        options.g = severity;
                        PeerConnectionFactory.k(options.b());
                    }
                } else {
                    unit = null;
                }
                return unit;
            case 2:
                if (!((CancelToken) payloadObject).isCancelled()) {
                    CoroutineBuilders.runCoroutine(new ConnectRoutine((io.livekit.android.room.a_2) targetObject, null));
                } else {
                    unit = null;
                }
                return unit;
            default:
                if (!((CancelToken) payloadObject).isCancelled()) {
                    // Sinks are removed from the registry only while the holder is not disposed.
                    // The local list is cleared in both cases, so a second call finds nothing left
                    // to remove.
                    VideoSourceHolder videoSourceHolder = (VideoSourceHolder) targetObject;
                    boolean disposed = videoSourceHolder.isDisposed();
                    ArrayList arrayList = videoSourceHolder.sinks;
                    if (!disposed) {
                        for (VideoSink sink : (ArrayList<VideoSink>) arrayList) {
                            videoSourceHolder.sinkRegistry().removeSink(sink);
                        }
                    }
                    arrayList.clear();
                } else {
                    unit = null;
                }
                return unit;
        }
    }
}
