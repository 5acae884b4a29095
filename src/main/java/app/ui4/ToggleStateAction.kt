package app.ui4

import androidx.compose.runtime.MutableState

/**
 * Click handler that clears the first flag and sets the second to the inverse of [current].
 */
internal class ToggleStateAction(
  private val mode         : Int,
  private val current      : Boolean,
  private val clearedState : MutableState<Boolean>,
  private val toggledState : MutableState<Boolean?>,
) : () -> Unit {

  override fun invoke() = toggle()

  /**
   * Mode 0 clears the first flag through PermissionActions.setBooleanState, other modes assign
   * directly; both set the second to !current.
   */
  fun toggle() = when (mode) {
    0 -> {
      PermissionActions.setBooleanState(clearedState, false)
      toggledState.value = !current
    }
    else -> {
      clearedState.value = false
      toggledState.value = !current
    }
  }
}
