package app.call.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.dallevio.mellatix.MellatixApp
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

/** Draws [item], a video track of the call's room, through LiveKit's renderer; nothing outside a room. */
@Composable
fun trackItem(item: VideoTrack, modifier: Modifier = Modifier) {
    val room = MellatixApp.instance.calls.room ?: return
    val context = LocalContext.current
    val view = remember(room) { TextureViewRenderer(context).also { room.initVideoRenderer(it) } }
    DisposableEffect(view) { onDispose { view.release() } }
    DisposableEffect(item, view) {
        item.addRenderer(view)
        onDispose { item.removeRenderer(view) }
    }
    AndroidView(factory = { view }, modifier = modifier)
}
