package com.dallevio.mellatix.data

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Files the app hands to other apps, and files picked for sending. */
object Files {

    /**
     * A new empty file in the cache for the camera to write a photo into, and the content uri it
     * writes through (the FileProvider "<package>.files", which shares the cache directory).
     */
    fun createCameraFile(context: Context, ext: String): Pair<File, Uri> {
        val dir = File(context.cacheDir, "camera").apply { mkdirs() }
        val file = File.createTempFile("photo_", ".$ext", dir)
        return file to FileProvider.getUriForFile(context, context.packageName + ".files", file)
    }

    /** Largest file the app sends. */
    const val MaxBytes = 50L * 1024 * 1024

    /** The picked file is larger than [MaxBytes]. */
    class TooBig(val sizeBytes: Long) : Exception("That's larger than 50 MB.")

    /**
     * Copies the picked [uri] into cacheDir/outgoing for sending as [kind] (a video's size, length
     * and poster, an audio's length and waveform, are read from the copy); [onProgress] gets 0..1 of the copy.
     * Throws [TooBig] past [MaxBytes].
     */
    suspend fun prepare(context: Context, uri: Uri, kind: String, onProgress: (Float) -> Unit): PreparedFile = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        var name: String? = null
        var size = -1L
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                name = c.getString(0)
                if (!c.isNull(1)) size = c.getLong(1)
            }
        }
        if (size > MaxBytes) throw TooBig(size)
        val shownName = name ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        val type = resolver.getType(uri) ?: "application/octet-stream"
        val dir = File(context.cacheDir, "outgoing").apply { mkdirs() }
        val file = File(dir, "file-${UUID.randomUUID()}" + shownName.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" })
        var copied = 0L
        try {
            (resolver.openInputStream(uri) ?: throw IOException("Can't open $uri")).use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        copied += n
                        if (copied > MaxBytes) throw TooBig(copied)
                        output.write(buffer, 0, n)
                        if (size > 0) onProgress((copied.toFloat() / size).coerceAtMost(1f))
                    }
                }
            }
        } catch (e: Exception) {
            file.delete()
            throw e
        }
        onProgress(1f)
        var width: Int? = null
        var height: Int? = null
        var durationMs: Int? = null
        var poster: ByteArray? = null
        var waveform: List<Int>? = null
        if (kind == "audio") {
            // An audio file's bubble draws its waveform, read from the decoded sound.
            val (levels, length) = measureAudio(null, null, file, WorkProgress())
            waveform = levels
            durationMs = length
        } else if (kind == "video") {
            val retriever = MediaMetadataRetriever()
            runCatching {
                retriever.setDataSource(file.path)
                fun meta(key: Int) = retriever.extractMetadata(key)?.toIntOrNull()
                durationMs = meta(MediaMetadataRetriever.METADATA_KEY_DURATION)
                width = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                height = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                poster = retriever.getFrameAtTime(0L)?.let { frame ->
                    ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
                }
            }
            retriever.release()
        }
        PreparedFile(file, shownName, file.length(), type, kind, width, height, durationMs, poster, waveform, uri.toString(), false, false)
    }
}
