/*
 * Groups small helpers that share no state. They turn state codes into text, build strings, run a
 * null-parameter check that finds its caller on the stack, wrap service lookups in iterators, and
 * make fixed sequences of calls on a composer or path builder.
 */
package app.mellatix.ui

import androidx.recyclerview.widget.RecyclerView
import java.util.ServiceConfigurationError

object HelperUtils {

    /**
     * Calls y, then b0(i), then R on the same composer, and returns what R gives.
     */
    fun readAt(composer: i2.r_2, i: Int): Any? {
        composer.y()
        composer.b0(i)
        return composer.R()
    }

    /**
     * The builder is changed in place, and the whole of its content is returned, so any earlier
     * text comes first.
     */
    fun appendViewText(view: RecyclerView, builder: StringBuilder): String {
        val text = view.w()
        builder.append(text)
        return builder.toString()
    }

    fun concatLong(prefix: String, number: Long): String {
        return StringBuilder(prefix).append(number).toString()
    }

    /**
     * A code outside the listed ones returns the text "null" rather than a null reference, as in
     * each converter below.
     */
    fun expandWrapToString(i: Int): String {
        if (i == 1) return "Wrap"
        if (i == 2) return "Expand"
        return "null"
    }

    fun encoderStateToString(i: Int): String {
        if (i == 1) return "INITIALIZING"
        if (i == 2) return "IDLING"
        if (i == 3) return "DISABLED"
        if (i == 4) return "ENABLED"
        if (i == 5) return "ERROR_ENCODER"
        if (i == 6) return "ERROR_SOURCE"
        return "null"
    }

    fun activeStateToString(i: Int): String {
        if (i == 1) return "ACTIVE"
        if (i == 2) return "INACTIVE"
        return "null"
    }

    fun releaseStateToString(i: Int): String {
        if (i == 1) return "NOT_INITIALIZED"
        if (i == 2) return "INITIALIZING"
        if (i == 3) return "PENDING_RELEASE"
        if (i == 4) return "READY"
        if (i == 5) return "RELEASED"
        return "null"
    }

    fun configuredStateToString(i: Int): String {
        if (i == 1) return "CONFIGURED"
        if (i == 2) return "STARTED"
        if (i == 3) return "RELEASED"
        return "null"
    }

    /**
     * Throws only when i is 0; any other value returns with no effect.
     */
    fun checkParameterIsNotNull(`object`: String, i: Int) {
        if (i == 0) {
            val stackTrace = Thread.currentThread().stackTrace
            val name = xf.o_2::class.java.name
            var position = 0
            // Skip the frames up to and including the checking class to find the caller
            while (stackTrace[position].className != name) {
                position++
            }
            while (stackTrace[position].className == name) {
                position++
            }
            // The first frame after the xf.o_2 frames is named as the caller: for [Thread, xf.o_2,
            // xf.o_2, Caller], position stops at 3.
            val element = stackTrace[position]
            val message = k1.a_2.r(
                "Parameter specified as non-null is null: method ", element.className, ".",
                element.methodName, ", parameter "
            ).append(`object`).toString()
            val e = NullPointerException(message)
            // The same exception instance goes to xf.o_2.W0 and is then thrown.
            xf.o_2.W0(xf.o_2::class.java.name, e)
            throw e
        }
    }

    /**
     * s1 is passed first, followed by s with i appended; for example, ("code ", 4, tag) yields
     * "code 4".
     */
    fun reportError(s: String, i: Int, s1: String) {
        k6.t_2.g(s1, StringBuilder(s).append(i).toString())
    }

    fun reportErrorMessage(s: String, s1: String, s2: String) {
        k6.t_2.g(s2, StringBuilder(s).append(s1).toString())
    }

    /**
     * Any Throwable is rethrown as ServiceConfigurationError, keeping its message and using it as
     * the cause.
     */
    fun serviceIterator(): Iterator<Any> {
        try {
            val element = listOf(*arrayOf<sg.y_2>(tg.b_2()))
            return element.iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    fun serviceIterator2(): Iterator<Any> {
        try {
            val element2 = listOf(*arrayOf<xg.o_2>(tg.a_2()))
            return element2.iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    fun newFunctionReference(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        factory: kotlin.jvm.internal.y_2
    ): kotlin.jvm.internal.m_2 {
        return kotlin.jvm.internal.m_2(owner, name, signature, flags)
    }

    fun bindSignature(
        composer: i2.r_2,
        policy: n3.h0_2,
        composer2: i2.r_2,
        state: i2.q1_2
    ): p3.j_2 {
        // Pairs the first composer with the policy and the second with the state, in that order.
        kotlin.jvm.internal.j_2.t(composer, policy, p3.l_2.c())
        kotlin.jvm.internal.j_2.t(composer2, state, p3.l_2.d())
        return p3.l_2.b()
    }

    /**
     * Any non-null argument throws ClassCastException; null returns normally.
     */
    fun throwIfNotNull(b: da.b_2?) {
        if (b != null) {
            throw ClassCastException()
        }
    }

    /**
     * Calls a, then k(f, f1), then i(f2, f3) on the builder, in that order.
     */
    fun drawBezierPath(builder: e3.g_2, f: Float, f1: Float, f2: Float, f3: Float) {
        builder.a()
        builder.k(f, f1)
        builder.i(f2, f3)
    }
}
