/*
 * Builds six remembered menu actions and passes them to ActionMenu in pick, capture, gallery,
 * video, camera, file order. Four of them are LaunchAction over one launcher with a distinct mode
 * number.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.attach.f1_2
import app.lambda.m_2

// Every action gets the shared menu state so it can update it after launching.
@Composable
fun SettingsVisibilityContent(
    pickerLauncher: m_2,
    context: Context,
    permissionLauncher: m_2,
    settingsLauncher: m_2,
    captureLauncher: m_2,
    galleryLauncher: m_2,
    videoLauncher: m_2,
    cameraLauncher: m_2,
    fileLauncher: m_2,
    menuVisible: f1_2<Boolean>,
    pendingRequest: f1_2<Boolean>,
    requestDenied: f1_2<Boolean>,
    requestUri: f1_2<Uri?>,
    captureUri: f1_2<Uri?>
) {
    // Keyed on the launcher alone, so the action is rebuilt only when that launcher changes.
    val onPick = remember(pickerLauncher) { LaunchAction(pickerLauncher, menuVisible, 2) }
    // Capture also receives the permission and settings launchers plus the pending, denied and
    // request-uri states, and is rebuilt when the context or any of its three launchers changes.
    val onCapture = remember(context, permissionLauncher, settingsLauncher, captureLauncher) {
        i2.d2(context, captureLauncher, menuVisible, pendingRequest, permissionLauncher, settingsLauncher, requestDenied, requestUri, 2)
    }
    val onGallery = remember(galleryLauncher) { LaunchAction(galleryLauncher, menuVisible, 3) }
    val onVideo = remember(videoLauncher) { LaunchAction(videoLauncher, menuVisible, 4) }
    // Camera additionally receives captureUri and is rebuilt when the context or its launcher
    // changes.
    val onCamera = remember(context, cameraLauncher) { l1.o0_2(context, cameraLauncher, menuVisible, captureUri, 9) }
    val onFile = remember(fileLauncher) { LaunchAction(fileLauncher, menuVisible, 5) }
    ActionMenu(onPick, onCapture, onGallery, onVideo, onCamera, onFile)
}
