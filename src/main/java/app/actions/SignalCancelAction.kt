/*
 * Forwards a nullable cancellation signal and a callback, unchanged, to k5.d_2.b.
 */
package app.actions

import android.os.CancellationSignal

import kotlin.jvm.internal.Lambda

object SignalCancelAction : Lambda<Unit>(2), (CancellationSignal?, () -> Unit) -> Unit {
    override fun invoke(signal: CancellationSignal?, f: () -> Unit) {
        k5.d_2.b(signal, f)
    }
}
