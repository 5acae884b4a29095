/*
 * Asks the messenger API to revoke a device; on success it either ends the local session (when the
 * device is this one) or drops the device from the shown list, and on failure it stores a readable
 * error message, then clears the loading flag.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Device
import androidx.compose.runtime.MutableState

internal suspend fun suspend_revokeDeviceOrThisDevice(
    app: MellatixApp,
    device: Device,
    devicesState: MutableState<List<Device>?>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>
) {
    val result = runCatching { app.api.messenger.revokeDevice(device.id) }
    result.onSuccess {
        if (device.isThisDevice) {
            // Revoking the current device ends the local session
            app.realtime.disconnect()
            app.session.signOut()
        } else {
            // A null list stays null; otherwise every entry with the revoked id is removed.
            devicesState.value = devicesState.value?.filterNot { it.id == device.id }
        }
    }
    result.exceptionOrNull()?.let { errorState.value = Api.errorMessage(it) }
    loadingState.value = false
}
