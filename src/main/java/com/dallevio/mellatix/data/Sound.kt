/*
 * Turns a recording into a fixed row of loudness bars by decoding it to PCM. The first audio track
 * is fed sample by sample to a decoder, and each decoded buffer is placed into a bar by its
 * presentation time, where it raises that bar's peak. The loop ends at output end-of-stream or at
 * the time limit. The extractor and codec are released on the normal path, and again, guarded,
 * when anything throws.
 */
package com.dallevio.mellatix.data

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Reads a waveform out of the recording itself: the decoder's PCM samples, reduced to a few
 * dozen bars, using MediaExtractor + MediaCodec.
 */
object Sound {
    /**
     * Full scale for both encodings: 16-bit samples compare against it directly, and float
     * samples, nominally -1..1, are multiplied by it.
     */
    private const val Loudest = Short.MAX_VALUE.toDouble()
    private const val Bars = 48

    /** Time limit for decoding, in milliseconds. */
    private const val LongestRead = 20_000L

    /**
     * 0–100 bars: square-root against a full-scale peak, so a whisper still draws a short line
     * instead of rounding to zero. `onProgress` (0..1) reports decoding progress; a failure, or
     * a silent recording, comes back as null.
     */
    fun waveform(
        file: File,
        onProgress: (Float) -> Unit = {},
    ): List<Int>? {
        // Declared outside the try so the catch block can release whatever was opened before a
        // failure.
        var openExtractor: MediaExtractor? = null
        var openCodec: MediaCodec? = null
        return try {
            val extractor = MediaExtractor().also { openExtractor = it }.apply { setDataSource(file.absolutePath) }

            val audioTrack = run {
                var track: Int? = null
                for (i in 0 until extractor.trackCount) {
                    if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                        track = i
                        break
                    }
                }
                track
            } ?: run {
                extractor.release()
                return null
            }

            val format = extractor.getTrackFormat(audioTrack)
            // A missing duration becomes 0, which the next check turns into null, since bars are
            // placed by dividing by the duration.
            val durationUs = runCatching { format.getLong(MediaFormat.KEY_DURATION) }.getOrDefault(0L)
            if (durationUs <= 0) {
                extractor.release()
                return null
            }

            extractor.selectTrack(audioTrack)
            val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!).also { openCodec = it }
            codec.configure(format, null, null, 0)
            codec.start()

            val bars = IntArray(Bars)
            val info = MediaCodec.BufferInfo()
            val deadline = System.currentTimeMillis() + LongestRead
            var sawInputEos = false
            var sawOutputEos = false
            var isFloat = false

            while (!sawOutputEos && System.currentTimeMillis() < deadline) {
                if (!sawInputEos) {
                    // Both dequeue calls wait at most 8 ms, so the loop keeps draining output
                    // while no input buffer is free, and the deadline is rechecked each pass.
                    val inIndex = codec.dequeueInputBuffer(8_000)
                    if (inIndex >= 0) {
                        val buffer = codec.getInputBuffer(inIndex)!!
                        val size = extractor.readSampleData(buffer, 0)
                        // A negative size means the track is exhausted; an empty buffer flagged
                        // end-of-stream lets the decoder flush its remaining output.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            sawInputEos = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }

                when (val outIndex = codec.dequeueOutputBuffer(info, 8_000)) {
                    // Without a PCM encoding key in the new format, samples are read as 16-bit.
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ->
                        isFloat = runCatching {
                            codec.outputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING)
                        }.getOrDefault(AudioFormat.ENCODING_PCM_16BIT) == AudioFormat.ENCODING_PCM_FLOAT
                    else -> if (outIndex >= 0) {
                        onProgress((info.presentationTimeUs.toDouble() / durationUs).toFloat().coerceIn(0f, 1f))
                        // Example: in a 4,000,000 µs recording, a buffer at 2,500,000 µs goes to
                        // bar 2,500,000 × 48 / 4,000,000 = 30; the clamp keeps later timestamps in
                        // bar 47.
                        val bar = (info.presentationTimeUs * Bars / durationUs).toInt().coerceIn(0, Bars - 1)
                        codec.getOutputBuffer(outIndex)?.apply {
                            position(info.offset)
                            limit(info.offset + info.size)
                            var peak = 0
                            if (isFloat) {
                                val pcm = order(ByteOrder.nativeOrder()).asFloatBuffer()
                                while (pcm.hasRemaining()) {
                                    val v = (kotlin.math.abs(pcm.get()) * Loudest).toInt()
                                    if (v > peak) peak = v
                                }
                            } else {
                                val pcm = order(ByteOrder.nativeOrder()).asShortBuffer()
                                while (pcm.hasRemaining()) {
                                    val v = kotlin.math.abs(pcm.get().toInt())
                                    if (v > peak) peak = v
                                }
                            }
                            // A bar keeps the loudest peak of all buffers that fall into it.
                            if (peak > bars[bar]) bars[bar] = peak
                        }
                        codec.releaseOutputBuffer(outIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) sawOutputEos = true
                    }
                }
            }

            runCatching { codec.stop() }
            codec.release()
            extractor.release()

            // Example: a peak of 8191 gives sqrt(8191 / 32767) ≈ 0.5, so a bar of 50; a peak of
            // 327 gives about 10. Bars no buffer reached stay 0.
            val result = bars.map { (sqrt(it / Loudest) * 100).roundToInt().coerceIn(0, 100) }
            // All-zero bars, meaning silence or nothing decoded, come back as null.
            result.takeIf { it.isNotEmpty() && it.any { bar -> bar != 0 } }
        } catch (e: Throwable) {
            runCatching { openCodec?.release() }
            runCatching { openExtractor?.release() }
            null
        }
    }
}
