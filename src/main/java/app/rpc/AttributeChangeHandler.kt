/*
 * Holds one two-argument callback whose integer code picks which kind of change it compares. Where
 * the two arguments differ, it builds an event from participant and passes it to participant.d.b
 * together with participant.c. Equal values post nothing.
 */
package app.rpc

import room.events.e_2
import room.events.i_2
import room.events.j_2
import room.events.k_2
import room.events.l_2
import room.events.m_2
import java.util.Date
import kotlin.jvm.internal.Lambda
import app.rpc.j0_2
import app.rpc.w0_2
import app.rpc.y0_2

class AttributeChangeHandler : Lambda<Unit>, Function2<Any?, Any?, Unit> {
  @JvmField
  val callback: Int

  @JvmField
  val participant: w0_2

  constructor(participant: w0_2, callback: Int) : super(2) {
    this.participant = participant
    this.callback = callback
  }

  /**
   * Code 2 builds its event from the second argument; every other code reaching here (3 from
   * invoke) uses the first.
   */
  fun notifyChange(identity: String, metadata: String) {
    when (callback) {
      2 -> {
        if (identity != metadata) {
          participant.d.b(i_2(participant, metadata), participant.c)
        }
      }

      else -> {
        if (identity != metadata) {
          participant.d.b(j_2(participant, identity), participant.c)
        }
      }
    }
  }

  override fun invoke(p1: Any?, p2: Any?) {
    when (callback) {
      0 -> {
        val map = p1 as Map<*, *>
        val map2 = p2 as Map<*, *>
        if (map != map2) {
          // Taking the union counts keys found in only one map. For {a=1,b=2} against {a=1,c=3},
          // keys b and c differ, and diff becomes {b=2, c=""}, since a missing or null value in
          // the first map turns into "".
          val changed = map.keys union map2.keys
          val diff = changed
            .filter { map[it] != map2[it] }
            .associateWithTo(LinkedHashMap()) { map[it] ?: "" }
          if (diff.isNotEmpty()) {
            participant.d.b(e_2(participant, diff, map2), participant.c)
          }
        }
      }

      1 -> {
        val p1Bool = p1 as Boolean
        if (p1Bool != p2 as Boolean) {
          participant.d.b(l_2(participant), participant.c)
          // Only a change whose first value is true also records the current epoch milliseconds
          // through participant.q.d under w0_2.w[11].
          if (p1Bool) {
            participant.q.d(w0_2.w[11], Date().time)
          }
        }
      }

      2 -> {
        notifyChange(p1 as String, p2 as String)
      }

      3 -> {
        notifyChange(p1 as String, p2 as String)
      }

      4 -> {
        val newValue = p1 as y0_2
        val oldValue = p2 as y0_2
        if (newValue != oldValue) {
          participant.d.b(k_2(participant, newValue, oldValue), participant.c)
        }
      }

      else -> {
        val newState = p1 as j0_2
        val oldState = p2 as j0_2
        // Uses reference inequality, so two equal but distinct state objects still post an event.
        if (newState !== oldState) {
          participant.d.b(m_2(participant, newState, oldState), participant.c)
        }
      }
    }
  }
}
