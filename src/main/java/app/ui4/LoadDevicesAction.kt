/*
 * Starts a device load in the given scope when invoked, passing the app and both states to
 * DevicesLoader.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches [DevicesLoader] in [scope]. */
class LoadDevicesAction(
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val devicesState: MutableState<List<Device>?>,
    private val errorState: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        // Nothing cancels an earlier launch, so repeated calls can run overlapping loads.
        scope.launch { DevicesLoader(app, devicesState, errorState).load() }
    }
}
