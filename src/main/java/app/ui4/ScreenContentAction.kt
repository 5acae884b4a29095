/*
 * Captures the row's texts, enabled flag, modifier and callback, so the row can later be emitted
 * by calling this object with no arguments.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Redraws a ToggleOptionRow with the captured arguments.
 */
internal class ScreenContentAction(
  private val primaryText  : String,
  private val secondaryText: String,
  private val enabled      : Boolean,
  private val modifier     : Modifier,
  private val onClick      : (Boolean) -> Unit,
) {
  @Composable
  operator fun invoke() = ToggleOptionRow(primaryText, secondaryText, enabled, modifier, onClick)
}
