package callui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.call.ui.trackItem
import io.livekit.android.room.track.VideoTrack

/** A video track of the call drawn through LiveKit's renderer while [visible]; nothing otherwise. */
@Composable
fun CallVideoView(video: VideoTrack, modifier: Modifier, visible: Boolean) {
    if (visible) trackItem(video, modifier)
}
