/*
 * Places each child of each measured item at its final position, either for ItemInfo items (kind
 * 0) or for v1.h_2 items (other kinds). For every child it takes a packed position, mirrors it
 * along the main axis when the layout is reversed, and adds the item's visual offset. It then
 * places the child through u0_2.m when the item is vertical, or u0_2.i otherwise. Items must have
 * been positioned first.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import n3.u0_2
import n3.v0_2

class ItemPainter(
  items: ArrayList<*>,
  layoutState: MutableState<*>,
  val kind: Int,
) : Lambda<Unit>(1), Function1<u0_2, Unit> {
  val items: List<*>
  val layoutState: MutableState<*>

  init {
    this.items = items
    this.layoutState = layoutState
  }

  override fun invoke(arg1: u0_2) {
    drawItems(arg1)
  }

  fun drawItems(receiver: u0_2) {
    when (kind) {
      0 -> {
        val it = items
        val count = it.size
        var index = 0
        while (index < count) {
          val item = items[index] as ItemInfo
          // Integer.MIN_VALUE in layoutSize marks an item not yet positioned, so placing it fails
          // fast.
          require(item.layoutSize != Integer.MIN_VALUE) { "position() should be called first" }

          val children = item.placeables
          val size = children.size
          var i = 0
          while (i < size) {
            val child = children[i] as v0_2
            val position = item.isVertical
            var offset = item.offset
            if (item.animator.itemInfos.e != 0) {
              item.animator.itemInfos.f(item.key)
            }
            // Mirror the main-axis position when the layout is reversed.
            if (item.reverseLayout) {
              // Positions pack x in the high 32 bits and y in the low 32 bits. When vertical only
              // y mirrors, so layoutSize 1000, y 100 and child.Y 50 give 850; otherwise x mirrors
              // using child.X.
              val x = if (position) offset shr 32 else item.layoutSize - (offset shr 32) - (if (position) child.Y else child.X)
              val y = if (position) item.layoutSize - (offset and 4294967295L) - (if (position) child.Y else child.X) else offset and 4294967295L
              offset = b4.d_2.b(x.toInt(), y.toInt())
            }
            val be = item.visualOffset
            // The x and y parts of the visual offset are added separately, so a carry cannot cross
            // between the packed halves.
            val bound = b4.d_2.b((offset shr 32).toInt() + (be shr 32).toInt(), (offset and 4294967295L).toInt() + (be and 4294967295L).toInt())
            if (position) {
              u0_2.m(receiver, child, bound, null, 6)
            } else {
              u0_2.i(receiver, child, bound, null, 6)
            }
            i++
          }
          index++
        }
        // The value is read and then discarded, so the read itself is the only effect.
        var tmp = layoutState.value
      }
      else -> {
        val it = items
        val count = it.size
        var index = 0
        while (index < count) {
          val item = items[index] as v1.h_2
          require(item.n != Integer.MIN_VALUE) { "position() should be called first" }

          val children = item.c
          val size = children.size
          var i = 0
          while (i < size) {
            val child = children[i] as v0_2
            val start = i * 2
            val offset = item.l
            // Offsets here come from a flat array with two entries per child, so child 2 reads
            // item.l[4] and item.l[5].
            var pair = b4.d_2.b(offset[start], offset[start + 1])
            if (item.i) {
              val x = if (item.j) pair shr 32 else item.n - (pair shr 32) - (if (item.j) child.Y else child.X)
              val y = if (item.j) item.n - (pair and 4294967295L) - (if (item.j) child.Y else child.X) else pair and 4294967295L
              pair = b4.d_2.b(x.toInt(), y.toInt())
            }
            val be = item.d
            val bound = b4.d_2.b((pair shr 32).toInt() + (be shr 32).toInt(), (pair and 4294967295L).toInt() + (be and 4294967295L).toInt())
            if (item.j) {
              u0_2.m(receiver, child, bound, null, 6)
            } else {
              u0_2.i(receiver, child, bound, null, 6)
            }
            i++
          }
          index++
        }
        var tmp = layoutState.value
      }
    }
  }
}
