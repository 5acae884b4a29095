/*
 * Packs many small, unrelated callbacks into one Runnable, where the integer kind picks the branch
 * that run() executes. Each branch casts target and argument to the types it expects, then
 * forwards them to methods on those objects. The branches cover error forwarding through k1_2 and
 * j0_2 wrappers, batched updates for p6.x_2, seek-map handling, provider hand-off, thread setup
 * and completing a future from a Callable. The creator must pair each kind with matching target
 * and argument types. Branches share no state beyond the three fields of one instance.
 */
package app.actions

import android.app.job.JobParameters
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log

import c8.g_2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import di.u_2

import e5.o_2

import f5.i_2

import fb.t0_2
import fb.x1_2

import h6.a1_2
import h6.c1_2
import h6.e0_2
import h6.f0_2
import h6.g0_2
import h6.k1_2
import h6.m0_2
import h6.s_2
import h6.y_2

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Random
import java.util.concurrent.Callable

import k6.a0_2
import k6.m_2
import k6.t_2
import k6.x_2

import kotlin.jvm.internal.Ref

import o6.d0_2

import p6.j_2
import p6.s0_2
import p6.u0_2
import p6.w0_2
import p6.z_2

import q.q_2

import app.profile.h_2

import t6.b0_2
import t6.k0_2
import t6.p0_2

import w6.v_2

import xf.p_2

import z7.i1_2
import z7.j0_2
import z7.l1_2
import z7.l_2
import z7.p1_2
import z7.r1_2
import z7.s1_2

/** Runs one of several small actions, selected by [kind], on [target] with [argument]. */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : Runnable {
    /**
     * The cast in each branch is unchecked until it runs, so a kind paired with the wrong target
     * or argument type fails with ClassCastException at that point.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 all reach the same e5.d_2 taken from controller.g(). Kind 0 uses c; the
            // others use b with different argument types.
            0 -> {
                val controller = target as f_2
                (controller.g() as e5.d_2).c(argument as o_2)
            }
            1 -> {
                val controller = target as f_2
                // The value is carried inside a Ref.ObjectRef, so its element is unwrapped before
                // being passed on.
                val exception = argument as Ref.ObjectRef<*>
                (controller.g() as e5.d_2).b(exception.element)
            }
            2 -> {
                val controller = target as f_2
                (controller.g() as e5.d_2).b(argument as i_2)
            }
            3 -> {
                val controller = target as f_2
                (controller.g() as e5.d_2).b(argument as Exception)
            }
            5 -> {
                val fragmentName = target as String
                val violation = argument as y5.e_2
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                // The violation is logged first and then rethrown, which ends the running thread
                // with that violation.
                throw violation
            }
            6 -> {
                val source = target as x_2
                (argument as v6.f_2).a(source.g())
            }
            7 -> {
                val processor = target as o6.c_2
                // The exception is wrapped through k1_2.a before it reaches d.e.
                processor.d.e(k1_2.a(argument as Exception))
            }
            8 -> {
                val processor = target as o6.x_2
                processor.g.e(k1_2.a(argument as InterruptedException))
            }
            9 -> {
                val processor = target as o6.x_2
                processor.g.f()
            }
            10 -> {
                val owner = target as d0_2
                val size = argument as a0_2
                // The two components of the size value are passed to owner.l.j as separate
                // arguments.
                owner.l.j(size.a, size.b)
            }
            11 -> {
                val owner = target as d0_2
                owner.l.e(k1_2.a(argument as m_2))
            }
            12 -> {
                val pipeline = target as r1_2
                // Kinds 12 to 14 all report to the same k6.f_2 sink, using the same message text
                // in a j0_2.
                val error = k1_2.a(argument as InterruptedException)
                (pipeline.d0.Z as k6.f_2).b(j0_2("Video frame processing error", error))
            }
            13 -> {
                val pipeline = target as r1_2
                val exception = argument as Exception
                // An exception that is already a k1_2 is passed on unchanged, so it is never
                // wrapped twice. Any other exception goes through k1_2.a.
                val error = if (exception is k1_2) exception else k1_2.a(exception)
                (pipeline.d0.Z as k6.f_2).b(j0_2("Video frame processing error", error))
            }
            14 -> {
                val holder = target as x.x_2
                val error = argument as k1_2
                ((holder.Z as s1_2).c0.Z as k6.f_2).b(j0_2("Video frame processing error", error))
            }
            15 -> {
                val player = target as p6.x_2
                val update = argument as z_2
                // Updates are counted down by update.c, and the rest of the branch applies only
                // when the count reaches zero. For example, with B at 3 and c at 2, B becomes 1
                // and nothing is applied. A later update with c at 1 brings B to 0 and applies the
                // state.
                player.B -= update.c
                val pendingAcks = player.B
                // Flag values are saved on the player even while the count is above zero, so a
                // later update that brings it to zero can still use them.
                if (update.d) {
                    player.C = update.e
                    player.D = true
                }
                if (update.f) {
                    player.E = update.g
                }
                if (pendingAcks == 0) {
                    val timeline: c1_2 = update.b.a
                    // The stored position is reset only when the player's current timeline is
                    // non-empty and the new one is empty.
                    if (!player.U.a.q() && timeline.q()) {
                        player.V = -1
                        player.W = 0L
                    }
                    if (!timeline.q()) {
                        val list = Arrays.asList(*(timeline as w0_2).h)
                        // The list from the timeline must have exactly one entry per element of
                        // player.n, because the entries are copied across by index.
                        u_2.B(list.size == player.n.size)
                        for (i in list.indices) {
                            (player.n[i] as p6.w_2).b = list[i] as c1_2
                        }
                    }
                    var discontinuity = true
                    var positionUs = -9223372036854775807L
                    // A discontinuity is reported only if player.D is set and either the period id
                    // or the position differs from player.U.
                    if (player.D) {
                        if (update.b.b == player.U.b && update.b.d == player.U.r) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // Where the timeline is non-empty and b() on the period id is false,
                            // the position is shifted by period.e after filling player.m through
                            // timeline.h. Otherwise the raw position is used unchanged.
                            if (!timeline.q() && !update.b.b.b()) {
                                val info: s0_2 = update.b
                                val periodId: b0_2 = info.b
                                val position = info.d
                                val uid = periodId.a
                                val period: a1_2 = player.m
                                timeline.h(uid, period)
                                positionUs = position + period.e
                            } else {
                                positionUs = update.b.d
                            }
                        }
                    } else {
                        discontinuity = false
                    }
                    // The flag is cleared before r is called, so each saved discontinuity is
                    // reported once.
                    player.D = false
                    player.r(update.b, 1, player.E, discontinuity, player.C, positionUs)
                }
            }
            16 -> {
                val message = argument as u0_2
                try {
                    synchronized(message) {}
                    try {
                        message.a.a(message.d, message.e)
                    } finally {
                        // Inside finally, b(true) runs even when delivery throws.
                        message.b(true)
                    }
                } catch (e: j_2) {
                    // Only j_2 is caught here. It is logged, then rethrown wrapped in
                    // RuntimeException.
                    t_2.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            17 -> {
                val session = target as h_2
                val format = argument as s_2
                val manager = session.b0
                // Nothing is done when manager.p is 0 or session.Z is set. Otherwise the session
                // gets its value from manager.f and is added to manager.n.
                if (manager.p != 0 && !session.Z) {
                    val looper = manager.t!!
                    session.Y = manager.f(looper, session.X, format, false)
                    manager.n.add(session)
                }
            }
            18 -> {
                val period = target as p0_2
                val seekMap = argument as w6.c0_2
                // The seek map is used as is only when q0 is null. Otherwise a v_2 is built with
                // the sentinel -9223372036854775807 (one above Long.MIN_VALUE).
                period.x0 = if (period.q0 == null) seekMap else v_2(-9223372036854775807L)
                // When the new map returns the sentinel from i() but y0 already holds a real
                // value, x0 is wrapped in k0_2 together with the period.
                if (seekMap.i() == -9223372036854775807L && period.y0 != -9223372036854775807L) {
                    val current = period.x0
                    period.x0 = k0_2(period, current)
                }
                period.y0 = period.x0.i()
                // The length counts as unknown only if E0 is false and the map returns the
                // sentinel. This choice also sets A0 to 7 rather than 1.
                val unknownLength = !period.E0 && seekMap.i() == -9223372036854775807L
                period.z0 = unknownLength
                period.A0 = if (unknownLength) 7 else 1
                period.e0.t(period.y0, seekMap.e(), period.z0)
                // x() is called only while u0 is false.
                if (!period.u0) {
                    period.x()
                }
            }
            20 -> {
                val owner = target as q_2
                val event = argument as i1_2
                (owner.b as k6.s_2).e(-1, com.microsoft.signalr.j_2(owner, 18, event))
            }
            21 -> {
                val session = target as p1_2
                val builder = argument as fb.p0_2
                val items: x1_2 = builder.h()
                val config = session.d
                val firstOverride = config.b
                val secondOverride = config.c
                val callback = session.e
                (callback.Y as l1_2).p.a.e(items)
                if (firstOverride != null) {
                    (callback.Y as l1_2).p.g = firstOverride
                }
                if (secondOverride != null) {
                    (callback.Y as l1_2).p.m = secondOverride
                }
                val controller = callback.Y as l1_2
                // The controller's u value picks the next step. A value of 1 moves u to 2, 2 moves
                // it to 3, and 3 moves it to 4. A value of 5 calls l1_2.b. A value of 6 resets u,
                // v and p.n before l1_2.a. Any other value calls l1_2.a directly.
                controller.q = null
                val state = controller.u
                if (state != 1) {
                    if (state != 2) {
                        if (state == 3) {
                            controller.u = 4
                            throw NullPointerException()
                        }
                        if (state == 5) {
                            l1_2.b(controller)
                        } else if (state == 6) {
                            controller.u = 0
                            controller.v = null
                            controller.p.n = 1
                            l1_2.a(controller)
                        } else {
                            l1_2.a(controller)
                        }
                        return
                    }
                    // For state 2, a copy of composition s is made with p_2.G. A new y_2 sequence,
                    // holding one media item parsed from path t, is appended to its sequences
                    // before the copy's builder is finalised.
                    controller.r = null
                    controller.u = 3
                    val composition = controller.s!!
                    val path = controller.t!!
                    val copy: l_2 = p_2.G(composition, false, true)
                    val copyBuilder = copy.b()
                    val sequences: t0_2 = copy.a
                    val list = ArrayList(sequences)
                    val clippingBuilder = y_2()
                    val drmBuilder = h6.b0_2()
                    val emptyList = x1_2.c0
                    val liveBuilder = h6.d0_2()
                    val requestMetadata = g0_2.d
                    val uri = Uri.parse(path)
                    // This check fails when drmBuilder.b is set but drmBuilder.a is null.
                    u_2.B(drmBuilder.b == null || drmBuilder.a != null)
                    val localConfiguration: f0_2? = if (uri != null) {
                        // A DRM configuration is attached only when drmBuilder.a is non-null.
                        val drmConfiguration = if (drmBuilder.a != null) h6.c0_2(drmBuilder) else null
                        f0_2(uri, null, drmConfiguration, Collections.emptyList(), null, emptyList, null, -9223372036854775807L)
                    } else {
                        null
                    }
                    val clipping = h6.a0_2(clippingBuilder)
                    val liveConfiguration = e0_2(liveBuilder)
                    val metadata = m0_2.G
                    val mediaItem = h6.j0_2("", clipping, localConfiguration, liveConfiguration, metadata, requestMetadata)
                    val effects = z7.z_2.c
                    val editedItems = t0_2.z(z7.x_2(mediaItem, false, false, false, -9223372036854775807L, -2147483647, effects))
                    list.add(z7.y_2(editedItems, false))
                    copyBuilder.c(list)
                    copyBuilder.f = true
                    copyBuilder.a()
                    throw NullPointerException()
                }
                controller.u = 2
                val composition = controller.s!!
                p_2.G(composition, true, false)
                controller.r!!.b()
                throw NullPointerException()
            }
            22 -> {
                val context = argument as Context
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    g_2.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The bound is max(1000, 1), which is 1000, so delay is 0 to 999. Adding 5000
                // posts the c8.e_2 task 5000 to 5999 milliseconds later.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(c8.e_2(context, 0), (delay + 5000).toLong())
            }
            23 -> {
                val service = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // The job is finished with false passed as the reschedule flag.
                service.jobFinished(parameters, false)
            }
            24 -> {
                val optionalProvider = target as cc.q_2
                val provider = argument as nc.a_2
                // This guard lets provide succeed only while b still holds the cc.q_2.d marker, so
                // a second call throws.
                if (optionalProvider.b !== cc.q_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is read and cleared, and b is set, all under the lock. The
                // handler is then called with the provider outside the lock.
                val handler: dc.i_2? = synchronized(optionalProvider) {
                    val pending = optionalProvider.a
                    optionalProvider.a = null
                    optionalProvider.b = provider
                    pending
                }
                handler!!.a(provider)
            }
            25 -> {
                val lazySet = target as cc.p_2
                val provider = argument as nc.a_2
                synchronized(lazySet) {
                    // While b is null, the provider is kept in a. Once b exists, the provider's
                    // value is fetched right away and added to b.
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
            }
            27 -> {
                val factory = target as dc.a_2
                val runnable = argument as Runnable
                // The priority is set, and the thread policy when non-null, before the wrapped
                // task runs, so that task runs with both.
                android.os.Process.setThreadPriority(factory.Z)
                val policy = factory.b0
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            else -> {
                // Every kind without its own branch ends up here, including 4, 19 and 26. The
                // Callable's result completes the future through i, and any Exception it throws
                // completes the future through j.
                val callable = target as Callable<*>
                val holder = argument as r6.e_2
                try {
                    val result = callable.call()
                    val future: m4.g_2 = holder.Y as dc.h_2
                    future.i(result)
                } catch (e: Exception) {
                    val future: m4.g_2 = holder.Y as dc.h_2
                    future.j(e)
                }
            }
        }
    }
}
