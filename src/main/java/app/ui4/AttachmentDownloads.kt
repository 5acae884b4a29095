package app.ui4

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.runtime.MutableState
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
 * cache's copy (fetched first when it isn't there), under the attachment's own name (with no
 * attachment, the prepared file as it is); null when it can't be had.
 */
suspend fun resolveAttachmentFile(prepared: PreparedFile?, attachment: Attachment?): File? {
    if (attachment == null) return prepared?.file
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
            if (writeToDownloads(context, file, att.name ?: "${att.id}.$extension", att.contentType)) saved++
        }
        Toast.makeText(context, if (saved == attachments.size) "Saved to Downloads" else "That couldn't be saved.", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Writes one attachment into Downloads as [fileName] (the first commit's save with progress,
 * `AttachmentSaveAction`): from the [prepared] file it is being sent from, else from the media
 * cache, fetched first with its fraction in [progress] as it comes (null again once it is in).
 */
suspend fun saveWithProgress(context: Context, attachment: Attachment, fileName: String, progress: MutableState<*>, prepared: PreparedFile) {
    @Suppress("UNCHECKED_CAST")
    val fraction = progress as MutableState<Float?>
    val extension = extensionOf(attachment)
    val cache = MellatixApp.instance.media
    val file = prepared.file ?: cache.ready(attachment.id, extension, null)
        ?: cache.fetch(attachment.id, extension, Api.resolveUrl(attachment.url).orEmpty(), onProgress = { fraction.value = it })
    fraction.value = null
    val written = file != null && writeToDownloads(context, file, fileName, attachment.contentType)
    Toast.makeText(context, if (written) "Saved to Downloads" else "That couldn't be saved.", Toast.LENGTH_SHORT).show()
}

/**
 * The file of [attachment] for the in-app player (the first commit's `AttachmentSaveAction`, play
 * mode): its media cache copy, fetched first, into [player] (the player's file state, which its
 * view plays); null when it can't be had.
 */
suspend fun loadPlayer(attachment: Attachment, context: Context, player: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    (player as MutableState<File?>).value = resolveAttachmentFile(null, attachment)
}

/** Writes [file] into the phone's Downloads through MediaStore as [name]; whether it could. */
private suspend fun writeToDownloads(context: Context, file: File, name: String, contentType: String?): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, contentType ?: "application/octet-stream")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: error("No Downloads")
        try {
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        } catch (e: Throwable) {
            runCatching { resolver.delete(uri, null, null) }
            throw e
        }
        resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
    }.isSuccess
}

/**
 * A picture [file] decoded by the app's image [loader] at most [size] pixels a side, as a bitmap
 * (the first commit's `loadThumbnail` draws it); null when it can't be decoded.
 */
suspend fun decodeThumbnail(context: Context, file: File, size: Int, loader: coil.ImageLoader): android.graphics.Bitmap? =
    (loader.execute(coil.request.ImageRequest.Builder(context).data(file).size(size).allowHardware(false).build()) as? coil.request.SuccessResult)
        ?.drawable?.let { (it as? android.graphics.drawable.BitmapDrawable)?.bitmap }
