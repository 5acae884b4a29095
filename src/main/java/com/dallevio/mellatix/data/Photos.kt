package com.dallevio.mellatix.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Prepares a picture for sending on the calling thread (the group and profile photo loaders run it
 * on the IO dispatcher): decoded, turned upright, scaled down and stored as JPEG in
 * cacheDir/outgoing.
 */
object Photos {
    /** Longest side of a standard photo; an HD photo keeps up to [HdSide]. */
    private const val StandardSide = 1600
    private const val HdSide = 2560
    private const val ThumbSide = 320

    @JvmStatic
    fun preparePhoto(context: Context, uri: Uri, highQuality: Boolean): PreparedPhoto {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode returns null, so the stream, not its result, tells that the uri opened.
        (resolver.openInputStream(uri) ?: throw IOException("Can't open $uri"))
            .use { BitmapFactory.decodeStream(it, null, bounds) }
        val side = if (highQuality) HdSide else StandardSide
        // Decodes at the largest power-of-two reduction that still leaves at least [side] pixels.
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= side) sample *= 2
        val decoded = resolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("Can't decode $uri")
        val rotation = runCatching { resolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } }
            .getOrNull() ?: 0
        val photo = MediaQuality.scale(decoded, side, rotation)
        val file = File(MediaQuality.outgoing(context), "photo-${UUID.randomUUID()}.jpg")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, if (highQuality) 92 else 82, it) }
        return PreparedPhoto(
            file, photo.width, photo.height, uri.toString(), highQuality, MediaQuality.displayName(context, uri),
            MediaQuality.jpeg(MediaQuality.scale(photo, ThumbSide, 0)),
        )
    }
}
