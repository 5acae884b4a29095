// Stand-in for the phone's media reader behind android.media.MediaMetadataRetriever, which reads a
// video's size, length and frames from its bytes. Robolectric's answers only for a path it was given
// data for, and the app reads a picked video from a copy it makes under a new name; this one knows a
// video by its bytes: what it is given for a video ([add]) it answers for any file holding those
// bytes. Registered per test with @Config(shadows = [VideoMetadataStandIn::class]).
package device

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.security.MessageDigest
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@Implements(MediaMetadataRetriever::class)
class VideoMetadataStandIn : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun setDataSource(path: String) = super.setDataSource(videos[digest(File(path))] ?: path)

    companion object {
        /** The source Robolectric keeps each known video's data under, by the digest of its bytes. */
        private val videos = HashMap<String, String>()

        /** A video the reader knows: [bytes] are [width] x [height], [durationMs] long, with [frame] at 0. */
        fun add(bytes: ByteArray, width: Int, height: Int, durationMs: Int, frame: Bitmap) {
            val key = "video:" + digest(bytes)
            videos[digest(bytes)] = key
            addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width.toString())
            addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height.toString())
            addMetadata(key, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
            addFrame(key, 0L, frame)
        }

        private fun digest(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        private fun digest(file: File) = file.takeIf { it.isFile }?.let { digest(it.readBytes()) }
    }
}
