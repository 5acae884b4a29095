/*
 * Creates a VideoView for an attachment. It plays the local file if one is given and otherwise
 * streams the resolved server URL with a bearer Authorization header. It routes the prepared,
 * completion and error callbacks into the given states and publishes the view in viewState before
 * returning it.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import di.AppContainer
import java.io.File

class VideoViewFactory(
    private val file: File?,
    private val attachment: Attachment,
    private val playerState: MutableState<Any?>,
    private val videoRef: MutableIntState,
    private val readyState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val viewState: MutableState<VideoView?>,
) : (Context) -> VideoView {
    override fun invoke(context: Context): VideoView {
        val view = VideoView(context)
        val authToken = AppContainer.app().session.accessToken ?: ""
        // Prefer the local file; otherwise stream from the server.
        val uri = file?.let { Uri.fromFile(it) } ?: Uri.parse(Api.resolveUrl(attachment.url))
        // The header map is passed for local file URIs as well.
        view.setVideoURI(uri, mapOf("Authorization" to ("Bearer $authToken")))
        // The prepared and completion listeners both write readyState, and only the error listener
        // writes errorState.
        view.setOnPreparedListener(VideoPreparedListener(view, playerState, videoRef, readyState))
        view.setOnCompletionListener(PlaybackEndListener(readyState))
        view.setOnErrorListener(PlaybackErrorListener(errorState))
        // Other code can reach the view through viewState once it has been created.
        viewState.value = view
        return view
    }
}
