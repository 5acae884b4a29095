/*
 * When the player is prepared, sets a transform on the TextureView built from the larger of the
 * target-to-video width and height ratios, pivoting at the target's center, and then starts
 * playback.
 */
package app.ui4;

import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.TextureView;

public final class VideoFitListener implements MediaPlayer.OnPreparedListener {
    public final TextureView view;
    public final int targetWidth;
    public final int targetHeight;

    public VideoFitListener(TextureView textureView, int width, int height) {
        this.view = textureView;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        xf.o_2.Q("$this_apply", this.view);
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        float photoWidth = AttachmentComposablesKt.PhotoWidth;
        // A zero or negative video or target dimension skips the transform, but playback still
        // starts below.
        if (videoWidth > 0 && videoHeight > 0) {
            int i = this.targetWidth;
            if (i > 0) {
                int i2 = this.targetHeight;
                if (i2 > 0) {
                    // Center-crop the video into the target size.
                    float f = i;
                    float f2 = videoWidth;
                    float f3 = i2;
                    float f4 = videoHeight;
                    float max = Math.max(f / f2, f3 / f4);
                    Matrix matrix = new Matrix();
                    // Factors are relative to the view size. Example: a 100 by 100 target and a
                    // 200 by 100 video give max(0.5, 1.0) = 1.0, so x scales by 2.0 and y by 1.0
                    // around the center, which cuts away half the width.
                    matrix.setScale((f2 * max) / f, (f4 * max) / f3, f / 2.0f, f3 / 2.0f);
                    this.view.setTransform(matrix);
                }
            }
        }
        mp.start();
    }
}
