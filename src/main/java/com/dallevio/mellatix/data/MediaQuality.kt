package com.dallevio.mellatix.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.provider.OpenableColumns
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares pictures and videos for sending: photos are decoded, turned upright, scaled down and
 * stored as JPEG; videos are re-encoded as H.264 at [VideoBitRate] with the audio copied as is.
 * Results are written to cacheDir/outgoing.
 */
object MediaQuality {
    /** Longest side of a standard photo; an HD photo keeps up to [HdSide]. */
    private const val StandardSide = 1600
    private const val HdSide = 2560
    private const val ThumbSide = 320
    private const val VideoBitRate = 2_500_000
    private const val TimeoutUs = 10_000L

    suspend fun preparePhoto(context: Context, uri: Uri, highQuality: Boolean): PreparedPhoto = withContext(Dispatchers.IO) {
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
        val photo = scale(decoded, side, rotation)
        val file = File(outgoing(context), "photo-${UUID.randomUUID()}.jpg")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, if (highQuality) 92 else 82, it) }
        PreparedPhoto(file, photo.width, photo.height, uri.toString(), highQuality, displayName(context, uri), jpeg(scale(photo, ThumbSide, 0)))
    }

    /**
     * Re-encodes the video at [uri]; [onProgress] gets 0..1 by presentation time. When the
     * video can't be re-encoded, or the result isn't smaller, the original file is returned
     * marked as HD (sent at full size); otherwise the result is marked as prepared.
     */
    suspend fun compress(context: Context, uri: Uri, onProgress: (Float) -> Unit): PreparedFile = withContext(Dispatchers.IO) {
        val source = File(requireNotNull(uri.path) { "Only file uris can be compressed: $uri" })
        val name = source.name
        val out = File(outgoing(context), "video-${UUID.randomUUID()}.mp4")
        val compressed = runCatching { transcode(source, out, onProgress) }.isSuccess &&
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

    /** Decoder output is drawn straight onto the encoder's input surface, so the size stays. */
    private fun transcode(source: File, out: File, onProgress: (Float) -> Unit) {
        val extractor = MediaExtractor().apply { setDataSource(source.path) }
        val tracks = (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
        val videoTrack = tracks.indexOfFirst { it.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true }
        val audioTrack = tracks.indexOfFirst { it.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
        require(videoTrack >= 0) { "No video track" }
        val input = tracks[videoTrack]
        val durationUs = if (input.containsKey(MediaFormat.KEY_DURATION)) input.getLong(MediaFormat.KEY_DURATION) else 0L
        val format = MediaFormat.createVideoFormat(
            MediaFormat.MIMETYPE_VIDEO_AVC, input.getInteger(MediaFormat.KEY_WIDTH), input.getInteger(MediaFormat.KEY_HEIGHT),
        ).apply {
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            setInteger(MediaFormat.KEY_BIT_RATE, VideoBitRate)
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
        }
        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        val surface = encoder.createInputSurface()
        encoder.start()
        val decoder = MediaCodec.createDecoderByType(input.getString(MediaFormat.KEY_MIME)!!)
        decoder.configure(input, surface, null, 0)
        decoder.start()
        val muxer = MediaMuxer(out.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        if (input.containsKey(MediaFormat.KEY_ROTATION)) muxer.setOrientationHint(input.getInteger(MediaFormat.KEY_ROTATION))
        var started = false
        try {
            extractor.selectTrack(videoTrack)
            val decoded = MediaCodec.BufferInfo()
            val encoded = MediaCodec.BufferInfo()
            var inputDone = false
            var decoderDone = false
            var videoOut = -1
            var audioOut = -1
            while (true) {
                if (!inputDone) {
                    val index = decoder.dequeueInputBuffer(TimeoutUs)
                    if (index >= 0) {
                        val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                if (!decoderDone) {
                    val index = decoder.dequeueOutputBuffer(decoded, TimeoutUs)
                    if (index >= 0) {
                        decoder.releaseOutputBuffer(index, decoded.size > 0)
                        if (durationUs > 0) onProgress((decoded.presentationTimeUs.toFloat() / durationUs).coerceIn(0f, 1f))
                        if (decoded.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            encoder.signalEndOfInputStream()
                            decoderDone = true
                        }
                    }
                }
                val index = encoder.dequeueOutputBuffer(encoded, TimeoutUs)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer needs every track before it starts, so the audio track joins here.
                    videoOut = muxer.addTrack(encoder.outputFormat)
                    if (audioTrack >= 0) audioOut = muxer.addTrack(tracks[audioTrack])
                    muxer.start()
                    started = true
                } else if (index >= 0) {
                    if (encoded.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) encoded.size = 0
                    if (encoded.size > 0 && started) muxer.writeSampleData(videoOut, encoder.getOutputBuffer(index)!!, encoded)
                    encoder.releaseOutputBuffer(index, false)
                    if (encoded.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            if (audioOut >= 0) copyTrack(source, audioTrack, muxer, audioOut)
        } finally {
            runCatching { decoder.stop() }; decoder.release()
            runCatching { encoder.stop() }; encoder.release()
            surface.release()
            extractor.release()
            if (started) runCatching { muxer.stop() }
            muxer.release()
        }
    }

    private fun copyTrack(source: File, track: Int, muxer: MediaMuxer, target: Int) {
        val extractor = MediaExtractor().apply { setDataSource(source.path); selectTrack(track) }
        try {
            val buffer = ByteBuffer.allocate(1 shl 20)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val key = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                info.set(0, size, extractor.sampleTime, if (key) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                muxer.writeSampleData(target, buffer, info)
                extractor.advance()
            }
        } finally {
            extractor.release()
        }
    }

    /** Scales so the longer side is at most [side] (never up) and turns by [rotation] degrees. */
    private fun scale(bitmap: Bitmap, side: Int, rotation: Int): Bitmap {
        val factor = minOf(1f, side.toFloat() / maxOf(bitmap.width, bitmap.height, 1))
        if (factor == 1f && rotation == 0) return bitmap
        val matrix = Matrix().apply { postScale(factor, factor); postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun jpeg(bitmap: Bitmap): ByteArray = ByteArrayOutputStream().use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
        it.toByteArray()
    }

    private fun outgoing(context: Context) = File(context.cacheDir, "outgoing").apply { mkdirs() }

    private fun displayName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment
}
