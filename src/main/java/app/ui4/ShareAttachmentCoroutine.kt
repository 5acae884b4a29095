package app.ui4

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import di.AppContainer
import files.resolveShareFile

/**
 * Opens the system share sheet for [att] once its file is cached; otherwise downloads it and asks the user to
 * tap Share again.
 */
internal suspend fun shareAttachment(att: Attachment, context: Context) {
    // Take the extension from the original name; fall back to a per-type default when there is none.
    val originalName = att.name
    // For example, "report.final.pdf" gives "pdf", while "notes" has no dot, gives a blank result
    // and uses the type default. Image is checked before video, and video before audio.
    val extension = originalName?.substringAfterLast('.', "")?.takeIf { it.isNotBlank() }
        ?: when {
            att.isImage -> "jpg"
            att.isVideo -> "mp4"
            att.isAudio || att.isVoice -> "m4a"
            else -> "bin"
        }
    val app = MellatixApp.instance
    val cache = AppContainer.current().media
    // The extension is part of the cache lookup, so the download below must use the same one to be
    // found on the next tap.
    val file = cache.ready(att.id, extension, null)
    if (file != null) {
        // Share the file under its original name.
        val contained = resolveShareFile(file, originalName)
        // The authority is the package name plus ".files" and has to match the app's FileProvider
        // declaration.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", contained)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = att.contentType?.takeIf { it.isNotBlank() } ?: "application/octet-stream"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Setting clipData and the read-grant flag lets the receiving app open the content
            // URI.
            clipData = ClipData.newRawUri(originalName ?: contained.name, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, "Share attachment"))
    } else {
        Toast.makeText(context, "Wait until this item is fully loaded.", Toast.LENGTH_LONG).show()
        val url = Api.resolveUrl(att.url).orEmpty()
        // No share follows the download; the user has to tap Share again.
        val downloaded = cache.fetch(att.id, extension, url)
        Toast.makeText(context, if (downloaded != null) "Item loaded. Tap Share again." else "That couldn't be loaded.", Toast.LENGTH_SHORT).show()
    }
}
