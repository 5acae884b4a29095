package app.ui4

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.widget.Toast
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dallevio.mellatix.data.PreparedFile
import files.resolveShareFile
import java.io.File

// Saves outlive the screen that asked for them.
private val saves = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** The file extension an attachment is cached and saved under: its name's, else its kind's. */
fun extensionOf(att: Attachment): String =
    att.name?.substringAfterLast('.', "")?.takeIf { it.isNotBlank() } ?: when {
        att.isImage -> "jpg"
        att.isVideo -> "mp4"
        att.isAudio || att.isVoice -> "m4a"
        else -> "bin"
    }

/**
 * The file of [attachment] to open: the [prepared] file it is being sent from, else the media
 * cache's copy (fetched first when it isn't there), under the attachment's own name; null when it
 * can't be had.
 */
suspend fun resolveAttachmentFile(prepared: PreparedFile?, attachment: Attachment): File? {
    val file = prepared?.file ?: MellatixApp.instance.media.let { cache ->
        cache.ready(attachment.id, extensionOf(attachment), null) ?: cache.fetch(attachment.id, extensionOf(attachment), Api.resolveUrl(attachment.url).orEmpty())
    } ?: return null
    return withContext(Dispatchers.IO) { resolveShareFile(file, attachment.name) }
}

/**
 * Writes [attachments] into the phone's Downloads through MediaStore, each under its own name;
 * one not yet in the media cache is fetched first ("Wait until this item is fully loaded." shows
 * meanwhile).
 */
fun saveInStorage(context: Context, attachments: List<Attachment>) {
    saves.launch {
        var saved = 0
        for (att in attachments) {
            val extension = extensionOf(att)
            val cache = MellatixApp.instance.media
            val file = cache.ready(att.id, extension, null) ?: run {
                Toast.makeText(context, "Wait until this item is fully loaded.", Toast.LENGTH_SHORT).show()
                cache.fetch(att.id, extension, Api.resolveUrl(att.url).orEmpty())
            } ?: continue
            val written = withContext(Dispatchers.IO) {
                runCatching {
                    val resolver = context.contentResolver
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, att.name ?: "${att.id}.$extension")
                        put(MediaStore.MediaColumns.MIME_TYPE, att.contentType ?: "application/octet-stream")
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: error("No Downloads")
                    resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
                    resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                }.isSuccess
            }
            if (written) saved++
        }
        Toast.makeText(context, if (saved == attachments.size) "Saved to Downloads" else "That couldn't be saved.", Toast.LENGTH_SHORT).show()
    }
}
