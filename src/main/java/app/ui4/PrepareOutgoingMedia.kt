/*
 * Turns a picked Uri into an Outgoing item keyed by a fresh random UUID, choosing the preparation
 * path by media type. Images go through MediaQuality.preparePhoto with the quality flag. Videos
 * and every other type go through Files.prepare with a BatchFloatSetter tied to the batch and
 * session, using code 0 for video and 1 otherwise.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import com.dallevio.mellatix.data.Files
import com.dallevio.mellatix.data.MediaQuality
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.PreparedFile
import com.dallevio.mellatix.data.PreparedPhoto
import com.dallevio.mellatix.data.WorkBatch
import java.util.UUID

/**
 * Only the video result is copied with the highQuality flag and fixed extra arguments; other
 * prepared files are used as returned.
 */
internal suspend fun prepareOutgoingMedia(
    mediaType: String,
    context: Context,
    uri: Uri,
    highQuality: Boolean,
    batch: WorkBatch,
    sessionId: String
): Outgoing = when (mediaType) {
    "image" -> Outgoing.Picture(
        UUID.randomUUID().toString(),
        MediaQuality.preparePhoto(context, uri, highQuality)
    )

    "video" -> Outgoing.Carried(
        UUID.randomUUID().toString(),
        Files.prepare(
            context,
            uri,
            "video",
            BatchFloatSetter(batch, sessionId, 0)
        ).let { PreparedFile.copy(it, null, null, highQuality, false, 0x17FF) }
    )

    else -> Outgoing.Carried(
        UUID.randomUUID().toString(),
        Files.prepare(
            context,
            uri,
            mediaType,
            BatchFloatSetter(batch, sessionId, 1)
        )
    )
}
