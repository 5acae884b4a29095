/*
 * Picks one of four one-argument mappings by kind, and each companion instance fixes one of them.
 */
package app.ui3

import kotlin.jvm.internal.Lambda
import n3.u0_2

class UnitMapper(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val it = p1 as u0_2
        return Unit
      }
      1 -> {
        (p1 as Number).toInt()
        return null
      }
      2 -> {
        val list = p1 as List<*>
        // Reads back the two-element list that StateFactory.listFactory produces; a list with
        // fewer than two elements throws IndexOutOfBoundsException.
        return OffsetPair((list[0] as Number).toInt(), (list[1] as Number).toInt())
      }
      else -> {
        (p1 as Number).toInt()
        return emptyList<Any?>()
      }
    }
  }

  companion object {
    val unitMapper = UnitMapper(0)
    val intSink = UnitMapper(1)
    val pairMapper = UnitMapper(2)
    val defaultMapper = UnitMapper(3)
  }
}
