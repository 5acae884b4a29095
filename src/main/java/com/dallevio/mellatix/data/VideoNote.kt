package com.dallevio.mellatix.data

import android.annotation.SuppressLint
import android.content.Context
import android.util.Range
import android.util.Rational

import androidx.lifecycle.x_2

import d0.c1_2
import d0.s1_2
import d0.t1_2

import d1.n_2

import f0.h1_2
import f0.i1_2
import f0.v0_2

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executor

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import p4.g_2

import q.s_2

import t0.b1_2
import t0.d1_2
import t0.h0_2
import t0.i0_2
import t0.l0_2
import t0.m_2
import t0.r_2
import t0.u0_2
import t0.v_2

import xf.p_2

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
    private var capture: u0_2? = null
    private var recording: l0_2? = null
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
    suspend fun open(owner: x_2, viewport: n_2, lensFacingFront: Boolean) {
        val provider = suspendCancellableCoroutine<s0.d_2> { cont ->
            val future = s0.d_2.c(context)
            future.a({ runCatching { cont.resume(future.get()) } }, g_2.b(context))
        }
        // Preview + VideoCapture bind together, so both use cases are built here.
        val preview = c1_2(i1_2(h1_2.n(w.a_2(2).b)).also { v0_2.i(it) }).apply {
            n = c1_2.t
            E(viewport.surfaceProvider)
        }
        // Recorder: a single fixed quality with a fallback rule, and the video
        // encoding bitrate pinned to [NoteBitRate].
        val recorderBuilder = tc.u_2(4)
        val quality = r_2.a_3
        t0.n_2.a_3 // initializes the shared fallback constants
        val fallback = t0.c_2(quality, 3)
        p_2.N(quality, "quality cannot be null")
        p_2.J("Invalid quality: $quality", r_2.h.contains(quality))
        val selector = s_2(Collections.singletonList(quality), fallback)
        val mediaSpec = recorderBuilder.X as android.support.v4.media.session.l_2
        val applySelector = e0.i_2(2, selector)
        val videoSpec = mediaSpec.Y as m_2?
            ?: throw IllegalStateException("Property \"videoSpec\" has not been set")
        val selectorSpec = t0.l_2()
        selectorSpec.a_3 = videoSpec.a_3
        selectorSpec.b = videoSpec.b
        selectorSpec.c = videoSpec.c
        selectorSpec.d = videoSpec.d
        applySelector.b(selectorSpec)
        mediaSpec.Y = selectorSpec.a()

        // The spec is read again after the quality selector was written back, so this copy keeps
        // that quality.
        val bitRateMediaSpec = recorderBuilder.X as android.support.v4.media.session.l_2
        val bitRateVideoSpec = bitRateMediaSpec.Y as m_2?
            ?: throw IllegalStateException("Property \"videoSpec\" has not been set")
        val bitRateSpec = t0.l_2()
        bitRateSpec.a_3 = bitRateVideoSpec.a_3
        bitRateSpec.b = bitRateVideoSpec.b
        bitRateSpec.c = bitRateVideoSpec.c
        bitRateSpec.d = bitRateVideoSpec.d
        // Replaces the range copied on the line before, pinning both ends: 1,200,000 bit/s × 60 s
        // = 9,000,000 bytes of video for a LongestMs note.
        bitRateSpec.c = Range(NoteBitRate, NoteBitRate)
        bitRateMediaSpec.Y = bitRateSpec.a()

        val recorder = i0_2(
            recorderBuilder.Y as Executor?,
            (recorderBuilder.X as android.support.v4.media.session.l_2).m(),
            recorderBuilder.Z as dc.i_2?,
            recorderBuilder.b0 as dc.i_2?,
        )
        val captureOptions = w.a_2(recorder).b
        captureOptions.s(v0_2.n, 2)
        val videoCapture = u0_2(u0.a_2(h1_2.n(captureOptions)))

        // Square viewport in the display's current rotation, scale type 1.
        val ratio = Rational(1, 1)
        // Falls back to rotation 0 when the PreviewView is not attached to a display yet.
        val viewPortBuilder = t1_2(viewport.display?.rotation ?: 0, ratio)
        viewPortBuilder.b = 1
        val viewPort = viewPortBuilder.b()

        // Lifecycle-bound bind: the provider ties the use cases to [owner]
        // itself; no manual stop/re-bind on stop().
        runCatching {
            // The same call release() uses to unbind, made before the new group is bound.
            provider.e()
            val lens = if (lensFacingFront) d0.r_2.b else d0.r_2.c
            val group = s1_2()
            group.a_3 = viewPort
            group.b.add(preview)
            group.b.add(videoCapture)
            provider.b(owner, lens, group.a())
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
        val recorder = videoCapture.H() as i0_2

        // File output options for [out].
        val outputSpec = s_2(out).Z as t0.d_2
        // Each unset property is appended to one message, so all of them are reported at once.
        var missing = if (outputSpec.i == null) " fileSizeLimit" else ""
        if (outputSpec.j == null) missing += " durationLimitMillis"
        if (outputSpec.k == null) missing += " file"
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        val options = t0.o_2(t0.e_2(outputSpec.i, outputSpec.j, outputSpec.k))

        // Audio is enabled for the note, so the permission and the recorder's
        // audio support are checked up front.
        val appContext = ai.a_2.a0(context)
        if (x3.n_2.i(appContext, "android.permission.RECORD_AUDIO") == -1) {
            throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
        }
        p_2.P(
            "The Recorder this recording is associated to doesn't support audio.",
            (i0_2.k(recorder.A) as t0.f_2).b.e != 0,
        )

        val executor = g_2.b(context)
        // Sends only on the finalize event; a failed or missing file is deleted
        // and reported as (null, 0).
        val listener: (d1_2) -> Unit = { event ->
            if (event is b1_2) {
                // Reads the fields at finalize time, so a take dropped by discard() finds file and
                // callback cleared and delivers nothing.
                val recorded = file
                val sink = waiting
                // Cleared before invoking, so one finalize reaches the callback at most once.
                waiting = null
                // Any nonzero finalize code, or a file that is missing, is reported as (null, 0).
                if (event.b != 0 || recorded == null || !recorded.exists()) {
                    recorded?.delete()
                    sink?.invoke(null, 0)
                } else {
                    sink?.invoke(recorded, took)
                }
            }
        }
        p_2.N(executor, "Listener Executor can't be null.")

        // Claim the recorder for a new pending recording under its lock.
        var active: t0.i_2? = null
        var error: IOException? = null
        var errorCode = 0
        var id = 0L
        synchronized(recorder.f) {
            // Each start attempt gets the next id, taken under the same lock as the state check.
            id = recorder.m + 1L
            recorder.m = id
            when (recorder.h.ordinal) {
                0, 3, 6, 7, 8 -> {
                    val idling = h0_2.IDLING
                    if (recorder.h == idling) {
                        p_2.P(
                            "Expected recorder to be idle but a recording is either pending or in progress.",
                            recorder.k == null && recorder.l == null,
                        )
                    }
                    try {
                        val pending = t0.i_2(options, executor, listener, true, false, id)
                        pending.u(appContext)
                        recorder.l = pending
                        when (recorder.h) {
                            idling -> {
                                recorder.B(h0_2.PENDING_RECORDING)
                                recorder.c.execute(v_2(recorder, 0))
                            }
                            h0_2.ERROR -> {
                                recorder.B(h0_2.PENDING_RECORDING)
                                recorder.c.execute(v_2(recorder, 1))
                            }
                            else -> recorder.B(h0_2.PENDING_RECORDING)
                        }
                    } catch (e: IOException) {
                        error = e
                        errorCode = 5
                    }
                }
                // These states already hold a recording; the throw below happens after the lock is
                // released.
                1, 2 -> active = recorder.l!!
                4, 5 -> active = recorder.k
                else -> Unit
            }
        }
        if (active != null) {
            throw IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.")
        }
        // An IOException while preparing still returns a handle, with the failure passed to the
        // recorder under code 5.
        recording = if (errorCode != 0) {
            p_2.U("Recorder", "Recording was started when the Recorder had encountered error $error")
            recorder.i(t0.i_2(options, executor, listener, true, false, id), errorCode)
            l0_2(recorder, id, options, true)
        } else {
            l0_2(recorder, id, options, false)
        }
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
        runCatching { s0.d_2.c(context).get().e() }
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
