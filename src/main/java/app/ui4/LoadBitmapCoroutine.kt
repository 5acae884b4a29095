/*
 * Loads an image file through a Coil ImageLoader at a square px by px target, scaled to fill it,
 * and returns the bitmap or null.
 */
package app.ui4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import kotlinx.coroutines.CoroutineScope
import java.io.File

class LoadBitmapCoroutine(
    private val context: Context,
    private val file: File,
    private val px: Int,
    private val imageLoader: ImageLoader,
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val imageRequestAllo = ImageRequest.Builder(this.context)
            .data(this.file).size(this.px, this.px)
            .scale(Scale.FILL)
            .allowHardware(false)
            .build()
        // A failed request or any drawable that is not a BitmapDrawable gives null.
        val iDrawable = this.imageLoader.execute(imageRequestAllo).drawable
        // Only bitmap-backed results can be returned as a Bitmap.
        return (iDrawable as? BitmapDrawable)?.bitmap
    }
}
