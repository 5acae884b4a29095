package app.ui4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Rect
import java.io.File

// The photo helpers of the avatar's crop (LoadImageFromUri, BitmapSaveJob) call these.

/** The picked photo at [uri] as a bitmap to crop; null when it can't be read. */
fun loadBitmap(context: Context, uri: Uri): Bitmap? =
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

/** The [crop] part of [bitmap] (in its pixels, kept within it) written as a JPEG into the cache: the avatar to upload. */
fun saveCroppedBitmap(context: Context, bitmap: Bitmap, crop: Rect): File {
    val left = crop.left.toInt().coerceIn(0, bitmap.width - 1)
    val top = crop.top.toInt().coerceIn(0, bitmap.height - 1)
    val part = Bitmap.createBitmap(bitmap, left, top,
        crop.width.toInt().coerceIn(1, bitmap.width - left), crop.height.toInt().coerceIn(1, bitmap.height - top))
    val file = File(context.cacheDir, "avatar-${System.currentTimeMillis()}.jpg")
    file.outputStream().use { part.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** The centred square of a [width] by [height] photo: what the avatar shows of it. */
fun centredSquare(width: Int, height: Int): Rect {
    val side = minOf(width, height).toFloat()
    return Rect((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f)
}
