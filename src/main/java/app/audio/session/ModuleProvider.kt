/*
 * A single provider class whose index selects which dependency to produce from the wrapped
 * provider's value. Depending on the index, it passes the value through, reads a field, wraps it,
 * looks up a system service, or falls back to a default when the value is null. Index 6 also
 * initializes the peer connection factory once, on the RTC thread, before returning a shared
 * instance.
 */
package app.audio.session

import android.content.Context
import android.net.ConnectivityManager
import livekit.org.webrtc.PeerConnectionFactory
import livekit.org.webrtc.h1_2
import livekit.org.webrtc.s0_2
import livekit.org.webrtc.t1_2
import tasks.DispatchCallable

/** Provides the dependency selected by [index], built from the value of [provider]. */
class ModuleProvider(val provider: vf.a_2<*>, val index: Int) : zd.c_2<Any> {
    override fun get(): Any = when (index) {
        0 -> {
            val context = provider.get() as Context
            // Each get call for index 0 creates a new handler.
            AudioHandlerImpl(context)
        }
        1 -> {
            val audioType = provider.get() as ae.a_2
            audioType.b
        }
        2 -> {
            // A null value yields a newly constructed default instead.
            val audioType = provider.get() as ae.a_2?
            audioType ?: ae.a_2()
        }
        3 -> {
            val manager = provider.get() as ye.e_2
            manager
        }
        4 -> {
            val manager = provider.get() as ye.e_2
            manager.a
        }
        5 -> {
            val factory = provider.get() as s0_2
            val eglBaseContext = factory.f()
            eglBaseContext
        }
        6 -> {
            val c = provider.get() as Context
            if (!de.q_2.a) {
                val initializer = de.h_2.a
                // Initialize on the RTC thread, or hand the work over to its executor
                if (qg.n_2.G1(Thread.currentThread().name, "LK_RTC_THREAD", false)) {
                    // The flag is rechecked here and set before the factory is initialized, so
                    // repeated calls on the RTC thread initialize only once.
                    if (!de.q_2.a) {
                        de.q_2.a = true
                        val builder = t1_2(c)
                        builder.e = "lkjingle_peerconnection_so"
                        val logSink = de.m_2.a
                        val logLevel = h1_2.LS_VERBOSE
                        builder.f = logSink
                        builder.g = logLevel
                        PeerConnectionFactory.k(builder.b())
                    }
                } else {
                    val executor = ze.e_2.a
                    // get() blocks the caller until the submitted work finishes, so initialization
                    // has completed before the shared value is returned.
                    executor.submit(DispatchCallable(initializer, c, 1)).get()
                }
            }
            de.g_2.a
        }
        7 -> {
            val manager = provider.get() as ye.n_2
            manager.a
        }
        8 -> {
            val manager = provider.get() as ye.n_2
            ze.b_2(manager)
        }
        9 -> {
            val warmer = provider.get() as ue.h_2
            warmer
        }
        10 -> {
            val context = provider.get() as Context
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        11 -> {
            val connectivityManager = provider.get() as ConnectivityManager
            ne.c_2(connectivityManager)
        }
        12 -> {
            val context = provider.get() as Context
            we.a_2(context)
        }
        13 -> {
            // A null value falls back to the value of a shared lazy holder.
            var innerOkHttp = provider.get() as jh.c0_2?
            if (innerOkHttp == null) innerOkHttp = de.v_2.a.value as jh.c0_2
            innerOkHttp
        }
        14 -> {
            val c = provider.get() as jh.c0_2
            c
        }
        15 -> {
            val a = provider.get() as io.livekit.android.room.a_2
            le.o_2(a)
        }
        else -> {
            // Every index above 15 builds a new instance on each call.
            val innerOkHttp = provider.get() as jh.c0_2
            ue.h_2()
        }
    }
}
