package com.dallevio.mellatix.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Prepares pictures and videos for sending: photos through [Photos.preparePhoto]; videos are
 * re-encoded by Media3 Transformer as H.264 at [VideoBitRate]. Results are written to cacheDir/outgoing.
 */
object MediaQuality {
    private const val ThumbSide = 320
    private const val VideoBitRate = 2_500_000
    private const val ProgressPollMs = 200L

    /** [Photos.preparePhoto] on the IO dispatcher. */
    suspend fun preparePhoto(context: Context, uri: Uri, highQuality: Boolean): PreparedPhoto = withContext(Dispatchers.IO) {
        Photos.preparePhoto(context, uri, highQuality)
    }

    /**
     * Re-encodes the video at [uri]; [onProgress] gets 0..1 as Transformer reports it. When the
     * video can't be re-encoded, or the result isn't smaller, the original file is returned
     * marked as HD (sent at full size); otherwise the result is marked as prepared.
     */
    suspend fun compress(context: Context, uri: Uri, onProgress: (Float) -> Unit): PreparedFile = withContext(Dispatchers.IO) {
        val source = File(requireNotNull(uri.path) { "Only file uris can be compressed: $uri" })
        val name = source.name
        val out = File(outgoing(context), "video-${UUID.randomUUID()}.mp4")
        val compressed = runCatching { export(context, source, out, onProgress) }
            .onFailure { if (it is CancellationException) throw it }.isSuccess &&
            out.length() in 1 until source.length()
        if (!compressed) out.delete()
        val file = if (compressed) out else source
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.path)
            fun meta(key: Int) = retriever.extractMetadata(key)?.toIntOrNull()
            val turned = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) in setOf(90, 270)
            val width = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val poster = retriever.getFrameAtTime(0L)?.let { jpeg(scale(it, ThumbSide, 0)) }
            PreparedFile(
                file, name, file.length(), "video/mp4", "video",
                if (turned) height else width, if (turned) width else height,
                meta(MediaMetadataRetriever.METADATA_KEY_DURATION), poster, null, uri.toString(),
                !compressed, compressed,
            )
        } finally {
            retriever.release()
        }
    }

    /**
     * Re-encodes [source] into [out] with Media3 Transformer on the main looper (its application
     * thread); the listener resumes the continuation, and the progress is polled meanwhile.
     */
    private suspend fun export(context: Context, source: File, out: File, onProgress: (Float) -> Unit): ExportResult =
        withContext(Dispatchers.Main) {
            val encoders = DefaultEncoderFactory.Builder(context)
                .setRequestedVideoEncoderSettings(VideoEncoderSettings.Builder().setBitrate(VideoBitRate).build())
                .build()
            val transformer = Transformer.Builder(context)
                .setVideoMimeType(MimeTypes.VIDEO_H264)
                .setEncoderFactory(encoders)
                .build()
            val polling = launch {
                val holder = ProgressHolder()
                while (true) {
                    if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) onProgress(holder.progress / 100f)
                    delay(ProgressPollMs)
                }
            }
            try {
                suspendCancellableCoroutine { continuation ->
                    transformer.addListener(object : Transformer.Listener {
                        override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                            continuation.resume(exportResult)
                        }

                        override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
                            continuation.resumeWithException(exportException)
                        }
                    })
                    transformer.start(MediaItem.fromUri(Uri.fromFile(source)), out.path)
                }
            } catch (e: CancellationException) {
                // Cancellation comes back here on the main thread, where the transformer must be stopped.
                transformer.cancel()
                throw e
            } finally {
                polling.cancel()
            }
        }

    /** Scales so the longer side is at most [side] (never up) and turns by [rotation] degrees. */
    internal fun scale(bitmap: Bitmap, side: Int, rotation: Int): Bitmap {
        val factor = minOf(1f, side.toFloat() / maxOf(bitmap.width, bitmap.height, 1))
        if (factor == 1f && rotation == 0) return bitmap
        val matrix = Matrix().apply { postScale(factor, factor); postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    internal fun jpeg(bitmap: Bitmap): ByteArray = ByteArrayOutputStream().use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
        it.toByteArray()
    }

    internal fun outgoing(context: Context) = File(context.cacheDir, "outgoing").apply { mkdirs() }

    internal fun displayName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment
}
