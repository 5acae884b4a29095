/*
 * Kind 0 wraps the result of j0.g_2.h(1) in a new DataItem. Other kinds turn an OffsetPair into a
 * two-element list holding its tracker's first and second indices.
 */
package app.ui3

import kotlin.jvm.internal.Lambda

class StateFactory(val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val it = p1 as UnitInfo
        (p2 as Number).toInt()
        val state = j0.g_2.h(1)
        val item = DataItem(state)
        return item
      }
      else -> {
        val it = p1 as r2.d_2
        val q = p2 as OffsetPair
        return listOf(q.indexTracker.firstIndex.g(), q.indexTracker.secondIndex.g())
      }
    }
  }

  companion object {
    val stateFactory = StateFactory(0)
    val listFactory = StateFactory(1)
  }
}
