package com.dallevio.mellatix.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-process background-work progress, published as a [StateFlow] of [WorkState].
 *
 * [start] begins a run, [setProgress] reports the fraction done (clamped below
 * 1.0 and throttled to one partial write per [ThrottleMs]), [finish] writes the
 * full 1.0 bar and [reset] returns to idle. Thread-safe.
 */
class WorkProgress {

    private val mutable = MutableStateFlow(WorkState(false, null, false, 0L))
    val state: StateFlow<WorkState> = mutable.asStateFlow()

    /** Monotonic clock (ms). */
    private val clock: () -> Long = { System.nanoTime() / NanosPerMs }

    // Far in the past, yet safe to subtract from without overflow.
    private var lastUpdate = Long.MIN_VALUE / 2

    /** Begin a fresh progress run. */
    @Synchronized
    fun start() {
        // Reset on every run, so the previous run's timing cannot hold back its first write.
        lastUpdate = Long.MIN_VALUE / 2 // first setProgress flushes out instantly
        mutable.value = WorkState(true, null, false, 0L)
    }

    /**
     * Report real progress of the owned work: [fraction] of it done, CLAMPED to
     * [AlmostDone] and never below the current fraction. Partial writes are
     * throttled to one per [ThrottleMs]; the first write, a cleared fraction and
     * one reaching [AlmostDone] go through at once. A null or non-finite
     * fraction clears the fraction. No-op unless running.
     */
    @Synchronized
    fun setProgress(fraction: Float?) {
        val current = mutable.value
        if (!current.running) return
        // Clamp, then never go backwards: current 0.5 with a report of 0.3 gives 0.5, and 1.2
        // gives 0.99; NaN or infinity gives null.
        val f = fraction?.takeIf { it.isFinite() }?.coerceIn(0f, AlmostDone)
            ?.let { maxOf(it, current.fraction ?: 0f) }
        val now = clock()
        // Until a fraction exists, the first one is written regardless of timing.
        val started = current.fraction != null
        // Dropped values are not queued: after a write at 100 ms, 0.4 at 150 ms is skipped and
        // only the next call at 180 ms or later shows.
        if (f != null && started && now - lastUpdate < ThrottleMs && f < AlmostDone) return
        // Every write, including a cleared fraction, restarts the throttle window.
        lastUpdate = now
        mutable.value = WorkState.withFraction(current, f)
    }

    /** Mark the job complete with the full 1.0 bar. */
    @Synchronized
    fun finish() {
        // Does not check isRunning, so it also writes the full bar after reset().
        mutable.value =
            WorkState(false, 1f, true, clock())
    }

    /** Return to idle so the next job may start. */
    @Synchronized
    fun reset() {
        mutable.value = WorkState(false, null, false, 0L)
    }

    private companion object {
        /** Minimum spacing between partial progress writes. */
        const val ThrottleMs = 80L

        /** Cap before completion — only [finish] writes the full 1.0. */
        const val AlmostDone = 0.99f
        const val NanosPerMs = 1_000_000L
    }
}
