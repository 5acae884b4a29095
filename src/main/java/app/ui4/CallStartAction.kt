/*
 * Works as a zero-argument lambda, so it can be passed directly as an onClick. The launched task
 * receives the same busy and error holders, so it can update them after the click has returned.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that marks the screen busy, clears the error state and launches the save task.
 * mode 0 -> SaveProfileAction
 * mode 1 -> SaveProfileCoroutine(true, ...)
 * other  -> SaveProfileCoroutine(false, ...), only when not already busy
 */
internal class CallStartAction(
  private val mode        : Int,
  private val scope       : CoroutineScope,
  private val busyState   : MutableState<Boolean>,
  private val errorState  : MutableState<Pair<String, Boolean>?>,
  private val phoneState  : MutableState<String>,
  private val codeState   : MutableState<User?>,
  private val pinState    : MutableState<String?>,
  private val app         : MellatixApp,
) : () -> Unit {

  override fun invoke() = launchAction()

  fun launchAction() {
    when (mode) {

      0 -> {
        busyState.value  = true
        // Clearing the error before launching keeps an earlier attempt's message from showing
        // while the new attempt runs.
        errorState.value = null
        scope.launch { SaveProfileAction(app, phoneState, codeState, pinState, errorState, busyState) }
      }

      1 -> {
        busyState.value  = true
        errorState.value = null
        scope.launch { SaveProfileCoroutine(true, phoneState, codeState, pinState, app, errorState, busyState) }
      }

      else -> {
        // Only this branch checks busyState, so repeated clicks here are ignored while busy,
        // whereas modes 0 and 1 start a new task on every click.
        if (!busyState.value) {
          busyState.value  = true
          errorState.value = null
          scope.launch { SaveProfileCoroutine(false, phoneState, codeState, pinState, app, errorState, busyState) }
        }
      }
    }
  }
}
