/*
 * Exposes System.currentTimeMillis as a zero-argument function object returning wall-clock epoch
 * milliseconds.
 */
package app.time.clock

import kotlin.jvm.internal.FunctionReferenceImpl

object CurrentTimeMillisReference :
    FunctionReferenceImpl(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0),
    Function0<Any?> {
    override fun invoke(): Long = System.currentTimeMillis()
}
