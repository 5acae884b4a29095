/*
 * Implements a Consumer whose kind chooses among recorder, video-spec, encoder-session and note
 * callbacks, with target as the captured object. Kind 1 stores the received Uri as the recorder's
 * output. Kind 2 puts the target selector on the received spec builder, and kind 5 handles a
 * surface the encoder session no longer needs. Every other kind except 0 hands the record event to
 * VideoNote.
 */
package app.pipeline;

import android.net.Uri;
import android.view.Surface;

import callbacks.Consumer;

import camera.SurfaceResult;

import com.dallevio.mellatix.data.VideoNote;

import shared.QualitySelector;

import support.Preconditions;

import video.RecordEvent;
import video.Recorder;
import video.VideoEncoderSession;
import video.VideoSpecBuilder;

public final class VideoNoteAction implements Consumer {

    public final int kind;
    public final Object target;

    public VideoNoteAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = kind;
        Object r = target;
        // kind selects which of the callbacks held in this class runs
        switch (i) {
            case 0:
                throw null;
            case 1:
                ((Recorder) r).outputUri = (Uri) obj;
                return;
            case 2: {
                QualitySelector tmp1 = (QualitySelector) r;
                VideoSpecBuilder tmp2 = (VideoSpecBuilder) obj;
                // Here the target is the selector and the argument is the builder; a null selector
                // throws NullPointerException and leaves the builder unchanged.
                if (tmp1 != null) {
                    tmp2.qualitySelector = tmp1;
                    return;
                }
                throw new NullPointerException("Null qualitySelector");
            }
            case 5: {
                VideoEncoderSession session = (VideoEncoderSession) r;
                SurfaceResult surfaceRequest = (SurfaceResult) obj;
                Preconditions.debug("VideoEncoderSession", "Surface can be closed: " + surfaceRequest.surface.hashCode());
                final Surface active = session.activeSurface;
                Surface released = surfaceRequest.surface;
                // Surfaces are compared by reference. If the released surface is the active one,
                // the session clears it, completes its release future with the encoder and closes.
                // Any other surface is released directly.
                if (released == active) {
                    session.activeSurface = null;
                    session.releaseCompleter.set(session.encoder);
                    session.closeInternal();
                } else {
                    released.release();
                }
                return;
            }
            default:
                VideoNote.handleRecordEvent((VideoNote) r, (RecordEvent) obj);
                return;
        }
    }
}
