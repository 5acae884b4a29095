/*
 * Builds the Devices settings page from four remembered states: the device list (null until
 * loaded), an error line, a busy flag shared by the link card and every "Sign out" button, and a
 * linking flag. A launch effect loads the list. While linking is true, the whole page is replaced
 * by LinkAccountPage, whose onDone clears the flag and brings the list back. Each "Sign out"
 * launches one revoke that is given the same holders.
 */
package app.ui.primary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.BackBar
import app.ui4.LoadDevicesAction
import app.ui4.LinkButton
import app.ui4.LinkDeviceContent
import app.ui4.LinkAccountPage
import app.ui4.SettingsCard
import app.ui4.formatListTime
import app.ui4.suspend_revokeDeviceOrThisDevice
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Device
import kotlinx.coroutines.launch

/**
 * Devices (settings/devices): the phones and browsers signed in to the account, each signed out
 * on its own ("Sign out"), and "Link a browser", which shows the link page (LinkAccountPage).
 */
@Composable
fun primaryScreen(onBack: () -> Unit) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    // Null means not loaded yet; the list card then draws empty through orEmpty.
    val devices = remember { mutableStateOf<List<Device>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val linking = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { LoadDevicesAction(scope, app, devices, error)() }
    // The load effect is called above this branch, so it stays in composition while linking and
    // does not reload when the page comes back.
    if (linking.value) {
        LinkAccountPage(code = null, onDone = { linking.value = false })
        return
    }
    Column(Modifier.fillMaxSize().background(AppColors.background()).verticalScroll(rememberScrollState())) {
        BackBar("Devices", onBack)
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            SettingsCard(Modifier.fillMaxWidth()) {
                // The link card gets the same busy and linking holders, so it can open the link
                // page and share the busy flag.
                LinkDeviceContent(busy, linking, 0).drawContent()
            }
            error.value?.let { AppText(it, AppTypography.body, AppColors.error()) }
            SettingsCard(Modifier.fillMaxWidth()) {
                for (device in devices.value.orEmpty()) {
                    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 6.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            AppText(device.name.orEmpty(), AppTypography.label)
                            // The current device is shown as "This device" instead of a last-seen
                            // time.
                            AppText(
                                if (device.isThisDevice) "This device" else "Last seen " + formatListTime(device.lastSeenAt),
                                AppTypography.bodySmall,
                                AppColors.muted(),
                            )
                        }
                        LinkButton("Sign out") {
                            // A tap is ignored while busy. Setting busy before launching also
                            // drops a second tap made before the coroutine starts.
                            if (!busy.value) {
                                busy.value = true
                                // Nothing in this screen resets busy, so it goes to the revoke
                                // along with the list and the error line.
                                scope.launch { suspend_revokeDeviceOrThisDevice(app, device, devices, error, busy) }
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.navigationBarsPadding().height(32.dp))
        }
    }
}
