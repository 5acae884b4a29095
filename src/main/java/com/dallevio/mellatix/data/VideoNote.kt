package com.dallevio.mellatix.data

import android.annotation.SuppressLint
import android.content.Context
import android.util.Range
import android.util.Rational

import androidx.lifecycle.LifecycleOwner

import androidx.camera.core.CameraSelector
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import androidx.core.content.ContextCompat

/**
 * Records one square "video note" to an mp4 file using CameraX. [open] binds a
 * 1:1 preview together with video capture; the finished [File] is handed to the
 * callback given to [stop].
 *
 * Lifecycle: create once, [open] when starting a take, [startRecording] to record,
 * [discard]/[stop] take it down, [release] when the app stops.
 */
internal class VideoNote(private val context: Context) {

    /**
     * Set only after the camera bind succeeds; while null, startRecording() does nothing.
     */
    private var capture: VideoCapture<Recorder>? = null
    private var recording: Recording? = null
    private var startedAt = 0L
    private var file: File? = null

    // Finalize handoff: stop() parks the callback (+ duration) here, and the
    // recording's finalize event resolves it — so we never send a file CameraX
    // is still writing.
    private var waiting: ((File?, Int) -> Unit)? = null
    /**
     * Duration captured by stop(), kept until the finalize event passes it to the waiting
     * callback.
     */
    private var took = 0

    val isRecording: Boolean get() = recording != null

    /** Elapsed ms of the current take (for the on-screen timer). */
    fun elapsedMs(): Int = if (startedAt == 0L) 0 else (System.currentTimeMillis() - startedAt).toInt()

    /** Bind the camera to [viewport] (a PreviewView) together with video capture. */
    @SuppressLint("MissingPermission")
    suspend fun open(owner: LifecycleOwner, viewport: PreviewView, lensFacingFront: Boolean) {
        val provider = suspendCancellableCoroutine<ProcessCameraProvider> { cont ->
            val future = ProcessCameraProvider.getInstance(context)
            future.addListener({ cont.resumeWith(runCatching { future.get() }) }, ContextCompat.getMainExecutor(context))
        }
        // Preview + VideoCapture bind together, so both use cases are built here.
        val preview = Preview.Builder().build().apply {
            setSurfaceProvider(viewport.surfaceProvider)
        }
        // Recorder: a single fixed quality with a fallback rule, and the video
        // encoding bitrate pinned to [NoteBitRate].
        val quality = Quality.SD
        val selector = QualitySelector.from(quality, FallbackStrategy.lowerQualityOrHigherThan(quality))
        // 1,200,000 bit/s × 60 s = 9,000,000 bytes of video for a LongestMs note.
        val recorder = Recorder.Builder().setQualitySelector(selector).setTargetVideoEncodingBitRate(NoteBitRate).build()
        val videoCapture = VideoCapture.Builder(recorder).setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY).build()

        // Square viewport in the display's current rotation, scale type 1.
        val ratio = Rational(1, 1)
        // Falls back to rotation 0 when the PreviewView is not attached to a display yet.
        val viewPortBuilder = ViewPort.Builder(ratio, viewport.display?.rotation ?: 0)
        viewPortBuilder.setScaleType(ViewPort.FILL_CENTER)
        val viewPort = viewPortBuilder.build()

        // Lifecycle-bound bind: the provider ties the use cases to [owner]
        // itself; no manual stop/re-bind on stop().
        runCatching {
            // The same call release() uses to unbind, made before the new group is bound.
            provider.unbindAll()
            val lens = if (lensFacingFront) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            val group = UseCaseGroup.Builder()
            group.setViewPort(viewPort)
            group.addUseCase(preview)
            group.addUseCase(videoCapture)
            provider.bindToLifecycle(owner, lens, group.build())
            capture = videoCapture
        }
    }

    /** Begin recording (with audio) to a fresh file in cacheDir/outgoing. No-op if not open. */
    @SuppressLint("MissingPermission")
    fun startRecording() {
        val videoCapture = capture ?: return
        val dir = File(context.cacheDir, "outgoing").apply { mkdirs() }
        // Named by wall-clock ms, so two takes started in the same millisecond would share a file.
        val out = File(dir, "note-${System.currentTimeMillis()}.mp4")
        // Stored before recording starts so the listener and discard() can find and delete it.
        file = out
        startedAt = System.currentTimeMillis()
        val recorder = videoCapture.output

        val executor = ContextCompat.getMainExecutor(context)
        // Sends only on the finalize event; a failed or missing file is deleted
        // and reported as (null, 0).
        val listener = androidx.core.util.Consumer<VideoRecordEvent> { event ->
            if (event is VideoRecordEvent.Finalize) {
                // Reads the callback at finalize time, so a take dropped by discard() finds it
                // cleared and delivers nothing; the file is always this take's own.
                val recorded = out
                val sink = waiting
                // Cleared before invoking, so one finalize reaches the callback at most once.
                waiting = null
                // Any nonzero finalize code, or a file that is missing, is reported as (null, 0).
                if (event.error != VideoRecordEvent.Finalize.ERROR_NONE || recorded == null || !recorded.exists()) {
                    recorded?.delete()
                    sink?.invoke(null, 0)
                } else {
                    if (sink != null && file == recorded) file = null
                    sink?.invoke(recorded, took)
                }
            }
        }
        // Audio is enabled for the note (CameraX checks the RECORD_AUDIO permission and the
        // recorder's audio support, and throws when either is missing).
        recording = recorder.prepareRecording(context, FileOutputOptions.Builder(out).build())
            .withAudioEnabled()
            .start(executor, listener)
    }

    /** Stop the current take; [sender] gets the file (and its duration) only on
     *  the recording's finalize event. With no take it reports immediately as
     *  cancelled (null, 0). */
    fun stop(sender: (File?, Int) -> Unit) {
        val active = recording ?: return sender(null, 0)
        // Must run before startedAt is zeroed, because elapsedMs() then returns 0.
        took = elapsedMs()
        // Parked before close(), so the finalize event triggered by closing finds the callback.
        waiting = sender
        recording = null
        startedAt = 0
        active.close()
    }

    /** Abort the current take and delete the partial file. */
    fun discard() {
        // Cleared first, so closing a discarded take never reaches an earlier stop() callback.
        waiting = null
        recording?.close()
        recording = null
        startedAt = 0
        file?.delete()
        file = null
    }

    /** Tear down the bound use cases (call when leaving the screen). */
    fun release() {
        discard()
        capture = null
        // Unbind from the shared camera provider.
        runCatching { ProcessCameraProvider.getInstance(context).get().unbindAll() }
    }

    companion object {
        const val FileName = "video-note.mp4"

        /** Shortest note length, in ms. */
        const val ShortestMs = 700

        /** Longest note length, in ms. */
        const val LongestMs = 60_000

        /** Target video encoding bitrate, in bits per second. */
        const val NoteBitRate = 1_200_000
    }
}
