/*
 * Prepares an outgoing attachment before it is sent. A picture is processed afresh from the given
 * uri, forwarded media is rebuilt around its existing prepared file, and any other kind is
 * returned unchanged.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import com.dallevio.mellatix.data.MediaQuality
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.PreparedFile

class PreparePictureCoroutine(
    private val outgoing: Outgoing,
    private val context: Context,
    private val uri: Uri,
    private val isVideo: Boolean,
) {
    /**
     * Both rebuilt values keep the original id, so the item stays matched to its entry. This
     * suspends while the photo is processed.
     */
    suspend fun prepare(): Outgoing = when (val o = outgoing) {
                        is Outgoing.Picture ->
                            Outgoing.Picture(o.id, MediaQuality.preparePhoto(context, uri, isVideo))
                        is Outgoing.Carried ->
                            // Forwarded media keeps its file; only the quality flag is replaced.
                            Outgoing.Carried(o.id, PreparedFile.copy(o.prepared, null, null, isVideo, false, 0x17FF))
                        else -> o
                    }
}
