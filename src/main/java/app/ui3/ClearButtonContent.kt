/*
 * Provides a two-argument function whose kind picks one of two jobs. Kind 0 maps a UnitInfo
 * through content and rewraps the result's value in a new DataItem. Other kinds run a composable
 * body that remembers a click callback tied to content, emits a clickable layout node, sets its
 * measure policy, locals and key hash, and then draws the clear icon through clearButton inside
 * it.
 */
package app.ui3

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import app.ui4.ThemeColors
import app.conversation.UiElements
import kotlin.jvm.internal.Lambda

class ClearButtonContent(
  val kind: Int,
  val content: Function1<Any?, Any?>,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val e = p1 as UnitInfo
        (p2 as Number).toInt()
        val mapped = content.invoke(e)
        val item = DataItem((mapped as DataItem).value)
        return item
      }
      else -> {
        val composer = p1 as Composer
        // The body runs unless the two low bits of the changed flags equal 2 and the composer is
        // allowed to skip; in that case the whole group is skipped.
        if (((p2 as Number).toInt() and 3) != 2 || !composer.skipping) {
          val modifier = androidx.compose.foundation.layout.d_2.k(u2.l_2.b, 48, 46)
          composer.startReplaceableGroup(-166385913)
          val changedContent = composer.changed(content)
          var value = composer.rememberedValue()
          // The click lambda is rebuilt only when content changed or nothing is remembered yet, so
          // a click calls the latest content with 3.
          if (changedContent || value == Composer.Companion.Empty) {
            value = {content.invoke(3)}
            composer.updateRememberedValue(value)
          }
          composer.endReplaceableGroup()
          val clickable = UiElements.clickable(modifier, false, 0.0f, value as Function0<Unit>, composer, 7)
          composer.startReplaceableGroup(733328855)
          val measurePolicy = q1.p_2.c(u2.a_2.d0, false, composer)
          composer.startReplaceableGroup(-1323940314)
          val compositeKeyHash = composer.compoundKeyHash
          val density = composer.currentCompositionLocalMap
          val factory = p3.l_2.b
          val composableLambda = androidx.compose.ui.layout.a_2.g(clickable)
          if (!(composer.applier is Applier<*>)) {
            sg.b0_2.x()
            throw NullPointerException()
          }
          composer.startReusableNode()
          // A new node is created on first insertion, and on recomposition the existing node is
          // reused.
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          kotlin.jvm.internal.j_2.t(composer, measurePolicy, p3.l_2.e)
          kotlin.jvm.internal.j_2.t(composer, density, p3.l_2.d)
          val setCompositeKeyHash = p3.l_2.f
          // The key hash is written only when the node is new or the remembered hash differs from
          // the current one.
          if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            com.google.crypto.tink.shaded.protobuf.a1_2.A(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
          }
          composableLambda.i(i2.m2_2(composer), composer, 0)
          composer.startReplaceableGroup(2058660585)
          clearButton(composer)
          com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
    }
  }

  private fun clearButton(composer: Composer) {
    val icon = d0.d_2.l()
    val color = ThemeColors.iconTint()
    val iconModifier = androidx.compose.foundation.layout.a_2.s(u2.l_2.b, 0.0f, 0.0f, 8f, 0.0f, 11)
    UiElements.icon(icon, color, 16, iconModifier, "Clear", composer, 28032, 0)
  }
}
