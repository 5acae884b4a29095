/*
 * Starts looping playback of a video file on a TextureView as soon as its surface exists. The
 * player gets the file path and a Surface built on the texture, plus a VideoFitListener for the
 * view's size. It is then prepared asynchronously and handed to playerHolder. If any step throws,
 * the player and surface made so far are released.
 */
package app.ui4;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import ig.Function1;
import java.io.File;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final TextureView textureView;
    public final File videoFile;
    public final Function1 playerHolder;
    public VideoSurfaceListener(File file, MediaStateHandler mediaStateHandler, TextureView textureView) {
        this.videoFile = file;
        this.playerHolder = mediaStateHandler;
        this.textureView = textureView;
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int i, final int i2) {
        xf.Intrinsics.checkNotNullParameter("texture", surfaceTexture);
        File videoFile = this.videoFile;
        Function1 playerHolder = this.playerHolder;
        TextureView textureView = this.textureView;
        MediaPlayer mediaPlayer = null;
        Surface surface = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoFile.getAbsolutePath());
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new VideoFitListener(textureView, i, i2));
            mediaPlayer.prepareAsync();
            // playerHolder receives the player only after prepareAsync has been started without
            // error.
            playerHolder.invoke(mediaPlayer);
        } catch (Throwable th) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (surface != null) {
                surface.release();
            }
            kotlin.ResultKt.createFailure(th);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        xf.Intrinsics.checkNotNullParameter("texture", surfaceTexture);
        // Returning true lets TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        xf.Intrinsics.checkNotNullParameter("texture", surfaceTexture);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        xf.Intrinsics.checkNotNullParameter("texture", surfaceTexture);
    }
}
