/*
 * Implements one Consumer that carries one of several callbacks, chosen by kind, with starter and
 * on as its two captured values. Kind 1 releases a Surface and its SurfaceTexture. Kind 2 closes a
 * processor output and detaches its surface from the GL renderer. Any kind above 2 records a
 * recorder failure and completes a future.
 */
package app.pipeline;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import callbacks.Consumer;
import camera.SurfaceOutput;
import common.Values;
import errors.KnownFailureException;
import futures.Completer;
import processing.GlRenderer;
import processing.OutputSurfaceHandle;
import processing.SurfaceProcessor;
import video.Recorder;

public final class DispatchAction implements Consumer {

    public final Object on;
    public final int kind;
    public final Object starter;

    public DispatchAction(Object starter, int kind, Object on) {
        this.kind = kind;
        this.starter = starter;
        this.on = on;
    }

    @Override
    public final void accept(Object obj) {
        int i = kind;
        Object second = on;
        Object first = starter;

        // kind selects which of the callbacks held in this class runs
        switch (i) {
            case 0: {
                CameraCoordinator coordinator = (CameraCoordinator) first;
                Values.consume(obj);
                coordinator.acquireNextImage();
                return;
            }
            case 1: {
                Surface surface = (Surface) first;
                SurfaceTexture texture = (SurfaceTexture) second;
                surface.release();
                texture.release();
                return;
            }
            case 2: {
                SurfaceProcessor processor = (SurfaceProcessor) first;
                SurfaceOutput output = (SurfaceOutput) second;
                OutputSurfaceHandle handle = (OutputSurfaceHandle) output;
                handle.close();
                // remove both detaches the surface from the processor's map and returns it, so a
                // handle passed twice reaches the renderer only once, and an unknown handle yields
                // null and skips the renderer.
                Surface surface = (Surface) processor.outputSurfaces.remove(handle);
                if (surface != null) {
                    GlRenderer renderer = processor.renderer;
                    // The renderer's initialization and GL thread are both checked before the
                    // surface is removed from it.
                    renderer.checkInitialized(true);
                    renderer.checkGlThread();
                    renderer.removeOutputSurface(surface, true);
                }
                return;
            }
            default: {
                Recorder recorder = (Recorder) first;
                Completer completer = (Completer) second;
                Throwable error = (Throwable) obj;
                // only the first error is recorded
                if (recorder.pendingError == null) {
                    // A KnownFailureException moves the recorder to state 5 and any other
                    // throwable to state 6. pendingError is set before handleFailure runs so the
                    // handler can read it, and the completer is completed with null only on this
                    // first-error path.
                    if (error instanceof KnownFailureException) {
                        recorder.setState(5);
                    } else {
                        recorder.setState(6);
                    }
                    recorder.pendingError = error;
                    recorder.handleFailure();
                    completer.set(null);
                }
                return;
            }
        }
    }
}
