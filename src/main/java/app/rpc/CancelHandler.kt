/*
 * Callback that undoes a registration on owner, picked by type; the cause argument is ignored.
 */
package app.rpc

import kotlin.jvm.internal.Lambda

class CancelHandler(owner: Any, type: Int, callback: Runnable) : Lambda<Unit>(1), (Throwable?) -> Unit {
  @JvmField
  val type: Int = type

  @JvmField
  val owner: Any = owner

  @JvmField
  val callback: Any = callback

  @Suppress("UNCHECKED_CAST")
  override fun invoke(cause: Throwable?) {
    // Undoes the registration that [owner] made for [callback].
    when (type) {
      1 -> {
        val holder = owner as h2.b0_2
        val waiter = callback as sg.h_2
        // Removes the waiter while holding the lock on holder.
        synchronized(holder) {
          (holder.b0 as MutableSet<Any?>).remove(waiter)
        }
      }

      2 -> (owner as tg.d_2).Z.removeCallbacks(callback as Runnable)

      else -> (owner as zg.d_2).g(callback)
    }
  }
}
