/*
 * Re-invokes sg.b0_2.e with every captured argument and the given composer. It passes
 * changedFlags, with its lowest bit set, through i2.s_2.p and passes defaultFlags unchanged; p2 is
 * only cast to Number, and its value is unused.
 */
package app.ui3

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ClearButtonHost(
  val colors: ListSpec,
  val visible: u2.o_2,
  val shape: OffsetPair,
  val border: q1.q0_2,
  val textStyle: Boolean,
  val enabled: q1.g_2,
  val contentFn: q1.e_2,
  val itemData: n1.i1_2,
  val paddingValues: Boolean,
  val onClickAction: Function1<Any?, Any?>,
  val changedFlags: Int,
  val defaultFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as Composer
    (p2 as Number).toInt()
    sg.b0_2.e(colors, visible, shape, border, textStyle, enabled, contentFn, itemData, paddingValues, onClickAction, composer, i2.s_2.p(changedFlags or 1), defaultFlags)
    return Unit
  }
}
