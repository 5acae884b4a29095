package app.ui4

import com.dallevio.mellatix.data.CallState
import kotlinx.coroutines.delay

/** Writes the current time into [timeline] once a second while the call is connected. */
internal suspend fun CallStatePoller(
  callState : CallState,
  timeline  : androidx.compose.runtime.MutableLongState,
) {
  // The loop ends once connectedAt becomes null, checked about once per second.
  while (callState.connectedAt != null) {
    timeline.longValue = System.currentTimeMillis()
    delay(1000)
  }
}
