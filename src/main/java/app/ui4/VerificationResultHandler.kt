/*
 * One single-argument lambda type serves two inputs: mode 0 expects a KeyboardActionScope and any
 * other mode expects a String, so an argument of the other type makes the cast throw
 * ClassCastException.
 */
package app.ui4

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * mode 0 -> keyboard action: starts SignInTask when isResend is set
 * other  -> verification code input: stores the processed code and hands it on
 */
internal class VerificationResultHandler(
  private val mode            : Int,
  private val busyState       : MutableState<Any?>,
  private val phoneState      : MutableState<String?>,
  private val codeState       : MutableState<String?>,
  private val pinState        : MutableState<String?>,
  private val app             : MellatixApp,
  private val verification    : Any,
  private val scope           : CoroutineScope,
  private val isResend        : Boolean,
) : (Any?) -> Unit {

  override fun invoke(s: Any?) {
    when (mode) {
      0 -> {
        s as KeyboardActionScope
        if (isResend) {
          // Busy is set synchronously, before launch is called, so it is already true when
          // SignInTask starts.
          busyState.value   = true
          phoneState.value  = null
          scope.launch {
            SignInTask(app, codeState as MutableState<String>, pinState as MutableState<String>, verification as MutableState<String>, phoneState, busyState as MutableState<Boolean>)(this)
          }
        }
      }
      else -> {
        s as String
        // Keeps at most the first six characters, so "1234567" becomes "123456" and shorter input
        // is stored unchanged. The trimmed value is read back from busyState as the last argument
        // to verify.
        busyState.value = s.take(6)
        verify(scope, phoneState as MutableState<Boolean>, codeState as MutableState<CodeState>, pinState, app, verification as PendingVerification, isResend, busyState as MutableState<String>, busyState.value as String)
      }
    }
  }
}
