/*
 * Draws the calling UI: the chat header's call buttons, the call screen and the bar that a
 * minimised call shrinks to. The header buttons ask for the microphone, and the camera for video,
 * before anything starts; the action waiting on that answer is kept in a remembered slot until the
 * permission callback reads it. CurrentCall watches the call manager's state and minimised flag
 * and picks the full CallContent screen or the small bar. CallContent chooses between full-screen
 * remote video, a face grid and a plain avatar, then adds the buttons for the call's phase.
 * getCallStatusText turns the state into words and keeps a running clock for a connected call.
 */
package app.ui4

import android.Manifest
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material.icons.rounded.Cameraswitch
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MicOff
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material.icons.rounded.VideocamOff
import androidx.compose.material.icons.rounded.CloseFullscreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallevio.mellatix.MellatixApp
import app.call.ui.trackItem
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import com.dallevio.mellatix.data.AudioOutput
import com.dallevio.mellatix.data.CallFace
import com.dallevio.mellatix.data.CallPhase
import com.dallevio.mellatix.data.CallState
import com.dallevio.mellatix.data.Conversation

/**
 * The chat header's call and video-call buttons ([StartCallAction] kinds 0 and 1). The call starts
 * once the microphone is granted (the camera too for video; without it the call is audio only);
 * without the microphone it says "Calls need the microphone".
 */
@Composable
fun CallButtons(conversation: Conversation) {
    val app = MellatixApp.instance
    val context = LocalContext.current
    // Holds the action until the permission dialog answers. The callback clears it first, so a
    // second answer, or an answer with nothing waiting, does nothing.
    val pending = remember { mutableStateOf<ConversationSettingAction?>(null) }
    val permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val action = pending.value ?: return@rememberLauncherForActivityResult
        pending.value = null
        // The microphone is required. The action's muted flag is kept only if the camera was
        // granted too, so a video request with the camera refused still runs, but with false.
        if (granted[Manifest.permission.RECORD_AUDIO] == true)
            ConversationSettingAction(action.conversation, app, action.muted && granted[Manifest.permission.CAMERA] == true)()
        else Toast.makeText(context, "Calls need the microphone", Toast.LENGTH_SHORT).show()
    }
    // The String argument is ignored. The action must be stored before launch because the result
    // callback reads it back from pending.
    val onStart: (String, ConversationSettingAction) -> Unit = { _, action ->
        pending.value = action
        permissions.launch(if (action.muted) arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA) else arrayOf(Manifest.permission.RECORD_AUDIO))
    }
    IconButton(onClick = StartCallAction(onStart, conversation, app, 0)) { AppIcon(Icons.Rounded.Call, AppPalette.text(), 24.dp, contentDescription = "Call") }
    IconButton(onClick = StartCallAction(onStart, conversation, app, 1)) { AppIcon(Icons.Rounded.Videocam, AppPalette.text(), 24.dp, contentDescription = "Video call") }
}

/** The call going on, over the whole app, unless it is minimised or in picture-in-picture. */
@Composable
fun CurrentCall() {
    val calls = MellatixApp.instance.calls
    val state by calls.state.collectAsState()
    val minimized by calls.minimized.collectAsState()
    // Copying the delegated value into a local lets the null checks below smart-cast it.
    val call = state
    if (call != null && !minimized) CallContent(call)
    // A minimised call stays as a small bar at the top that brings the call screen back.
    else if (call != null) Box(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 6.dp), contentAlignment = Alignment.TopEnd) {
        Row(Modifier.clip(CircleShape).background(PickSage()).clickable(onClick = CallManagerAction(0, calls)).padding(horizontal = 14.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            AppIcon(Icons.Rounded.Call, AppPalette.text(), 18.dp)
            // A null title shows as empty, so the bar can read " · Ringing…". The status text is
            // composable and keeps updating while the bar is shown.
            AppText(call.title.orEmpty() + " \u00b7 " + getCallStatusText(call), TextStyle(fontSize = 14.sp), modifier = Modifier.padding(start = 8.dp), maxLines = 1)
        }
    }
}

/**
 * The call screen: who (or the video grid, once there is video), the call's status, and the buttons
 * its phase offers. With one other person whose video comes in, their video fills the screen
 * ([CallOverlay]) and a tap on it hides or shows the rest; a tap on a face in the grid shows that
 * face alone, and another tap shows them all again.
 */
@Composable
fun CallContent(call: CallState) {
    // Only CallFace entries count; anything else in faces is dropped before sizes and pins are
    // worked out.
    val faces = call.faces.filterIsInstance<CallFace>()
    val remote = call.remoteVideo
    // Full-screen video needs incoming video and at most one face. With two faces and remote
    // video, the grid is used instead.
    val fullVideo = remote != null && faces.size <= 1
    val hidden = remember { mutableStateOf(false) }
    val pinned = remember { mutableStateOf<String?>(null) }
    Box(Modifier.fillMaxSize().background(if (fullVideo) Color.Black else PickBackground()).clickable(enabled = false) {}) {
        // remote != null is checked again because the compiler can't infer it is non-null from the
        // derived fullVideo flag.
        if (remote != null && fullVideo) CallOverlay(remote, call, true, hidden)
        // Only in full-screen video can hidden remove the status and controls; in every other
        // layout they are always drawn.
        if (!fullVideo || !hidden.value) Column(
            Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An incoming or still-starting call can't be minimised, so the button is left out in
            // those phases.
            if (call.phase != CallPhase.Incoming && call.phase != CallPhase.Starting) Row(Modifier.fillMaxWidth()) {
                IconButton(onClick = { MellatixApp.instance.calls.minimize() }) { AppIcon(Icons.Rounded.CloseFullscreen, AppPalette.text(), 24.dp, contentDescription = "Minimise") }
            }
            // The video layout is used as soon as any picture exists: full-screen remote video, a
            // face with video, or the local camera. Otherwise the avatar, title and status are
            // shown.
            if (fullVideo || faces.any { it.video != null } || call.localVideo != null) {
                AppText(getCallStatusText(call), TextStyle(fontSize = 16.sp), if (fullVideo) Color.White else AppPalette.mutedText())
                Box(Modifier.weight(1f).fillMaxWidth().padding(vertical = 12.dp)) {
                    // The grid: each face's video (or name), one to a row; the camera's picture in the top corner.
                    val shown = faces.filter { pinned.value == null || it.id == pinned.value }
                    // The grid is skipped in full-screen video because CallOverlay already draws
                    // the remote picture behind this column.
                    if (!fullVideo) LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each row gets the shown list and its index. The flag is 1 when only one
                        // face is shown, else 0. The tap lambda pins a face, or unpins it if it is
                        // already pinned: tapping "a" pins it, and tapping "a" again clears the
                        // pin.
                        items(shown.size) { idx ->
                            CallFaceGridItem(shown, if (shown.size == 1) 1 else 0, { id -> pinned.value = if (pinned.value == id) null else id }, idx)
                        }
                    }
                    // The local preview is drawn after the grid, so it sits on top of it in the
                    // top-end corner at 96×128 dp.
                    call.localVideo?.let { trackItem(it, Modifier.align(Alignment.TopEnd).padding(8.dp).size(96.dp, 128.dp).clip(RoundedCornerShape(12.dp))) }
                }
            } else {
                Spacer(Modifier.height(56.dp))
                Avatar(call.title.orEmpty(), call.photoUrl, 120.dp)
                Spacer(Modifier.height(20.dp))
                AppText(call.title.orEmpty(), TextStyle(fontSize = 26.sp), maxLines = 2)
                Spacer(Modifier.height(6.dp))
                AppText(getCallStatusText(call), TextStyle(fontSize = 16.sp), AppPalette.mutedText())
                // This weighted spacer pushes the phase buttons to the bottom of the screen.
                Spacer(Modifier.weight(1f))
            }
            // Starting offers only Cancel, Incoming offers Decline and Accept, and every other
            // phase gets the full controls.
            when (call.phase) {
                CallPhase.Starting -> CancelButton()
                CallPhase.Incoming -> IncomingCallButtons(call)
                else -> callControls(call)
            }
        }
    }
}

/** What the call is doing, in words; a connected call counts its minutes and seconds. */
@Composable
fun getCallStatusText(call: CallState): String {
    // The clock state survives recomposition. The LaunchedEffect is keyed on call, so
    // CallStatePoller starts again whenever a new CallState arrives.
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val since = call.connectedAt
    LaunchedEffect(call) { CallStatePoller(call, now) }
    // The order of these checks matters: reconnecting wins over any phase, and a call without
    // connectedAt still reads "Connecting…" even past the connecting phase.
    return when {
        call.isReconnecting -> "Reconnecting\u2026"
        call.phase == CallPhase.Starting -> "Starting the call"
        call.phase == CallPhase.Incoming -> if (call.call.isVideo) "Incoming video call" else "Incoming call"
        call.phase == CallPhase.Outgoing -> if (call.call.ringingAt != null) "Ringing\u2026" else "Calling\u2026"
        // Elapsed time is floored to whole seconds and is never negative. For example, 125,400 ms
        // gives 125 s and "2:05"; minutes don't roll into hours, so 3,700 s gives "61:40".
        call.phase == CallPhase.Connecting || since == null -> "Connecting\u2026"
        else -> ((now.longValue - since).coerceAtLeast(0) / 1000).let { "%d:%02d".format(it / 60, it % 60) }
    }
}

/** Decline and Accept for a ringing call. */
@Composable
fun IncomingCallButtons(call: CallState) {
    val calls = MellatixApp.instance.calls
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Declining hangs up with the reason "declined"; Cancel below passes "cancelled" instead.
        RoundButton(Icons.Rounded.CallEnd, "Decline", PickTerracotta()) { calls.hangUp("declined") }
        RoundButton(if (call.call.isVideo) Icons.Rounded.Videocam else Icons.Rounded.Call, "Accept", PickSage()) { calls.accept() }
    }
}

/** Cancels a call that is still starting. */
@Composable
fun CancelButton() {
    RoundButton(Icons.Rounded.CallEnd, "Cancel", PickTerracotta()) { MellatixApp.instance.calls.hangUp("cancelled") }
}

/** Mute, speaker (or, with a headset, the outputs: phone, speaker, headphones, Bluetooth), camera on/off and flip, and hang up. */
@Composable
fun callControls(call: CallState) {
    val calls = MellatixApp.instance.calls
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // The label names what a tap will do: "Mute" while the microphone is on.
        RoundButton(if (call.isMicOn) Icons.Rounded.Mic else Icons.Rounded.MicOff, if (call.isMicOn) "Mute" else "Unmute", PickCard(), CallManagerAction(1, calls))
        // With a headset about, the speaker button lists the outputs to choose from instead.
        val picking = remember { mutableStateOf(false) }
        Box {
            // With a headset output present, a tap opens the output menu instead of running
            // CallManagerAction kind 4. The button turns sage while the speaker is on.
            RoundButton(Icons.Rounded.VolumeUp, if (call.isSpeakerOn) "Speaker off" else "Speaker", if (call.isSpeakerOn) PickSage() else PickCard(), if (call.hasHeadsetOutput) { { picking.value = true } } else CallManagerAction(4, calls))
            DropdownMenu(expanded = picking.value, onDismissRequest = { picking.value = false }) {
                // Only AudioOutput entries are listed. Choosing one selects its route and closes
                // the menu.
                call.outputs.filterIsInstance<AudioOutput>().forEach { output ->
                    DropdownMenuItem(text = { AppText(output.name, TextStyle(fontSize = 16.sp)) }, onClick = { calls.selectAudioRoute(output.route); picking.value = false })
                }
            }
        }
        RoundButton(if (call.isCameraOn) Icons.Rounded.Videocam else Icons.Rounded.VideocamOff, if (call.isCameraOn) "Camera off" else "Camera on", PickCard()) { calls.toggleCamera() }
        // The flip button appears only while the camera is on.
        if (call.isCameraOn) RoundButton(Icons.Rounded.Cameraswitch, "Flip camera", PickCard(), CallManagerAction(5, calls))
        RoundButton(Icons.Rounded.CallEnd, "Hang up", PickTerracotta(), CallManagerAction(2, calls))
    }
}

/**
 * A 64 dp coloured circle with its icon and the label underneath. The label doubles as the icon's
 * content description.
 */
@Composable
private fun RoundButton(icon: ImageVector, label: String, color: Color, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(64.dp).clip(CircleShape).background(color).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
            AppIcon(icon, AppPalette.text(), 28.dp, contentDescription = label)
        }
        AppText(label, TextStyle(fontSize = 12.sp), AppPalette.mutedText(), Modifier.padding(top = 4.dp))
    }
}
