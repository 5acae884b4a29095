/*
 * Fetches the device list from the messenger API into shared Compose state, and reports an error
 * only while no list has loaded yet.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Device

class DevicesLoader(
  private val app: MellatixApp,
  private val devicesState: MutableState<List<Device>?>,
  private val errorState: MutableState<String?>,
) {
  suspend fun load() {
    // Any thrown exception is caught here, so a failed refresh keeps the last list shown and sets
    // no error.
    runCatching { app.api.messenger.devices() }
      .onSuccess { list ->
        devicesState.value = list
        // A successful load clears any earlier error.
        errorState.value = null
      }
      .onFailure { throwable ->
        if (devicesState.value == null) errorState.value = Api.errorMessage(throwable)
      }
  }
}
