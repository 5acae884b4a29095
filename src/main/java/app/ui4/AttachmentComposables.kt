package app.ui4

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Audiotrack
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.Outgoing
import java.util.Locale

/** Width of a photo in a bubble. */
val PhotoWidth = 220.dp

private val NameStyle = TextStyle(fontSize = 14.sp)
private val SizeStyle = TextStyle(fontSize = 12.sp)

/** "512 B", "3.4 KB", "12.0 MB". */
fun formatFileSize(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
    bytes < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024))
    else -> String.format(Locale.US, "%.1f GB", bytes / (1024.0 * 1024 * 1024))
}

/** A sent attachment in its bubble: a photo or a video's poster, else a file row (name, size). */
@Composable
fun AttachmentCard(attachment: Attachment, onOpen: () -> Unit) {
    val kind = attachment.kind.orEmpty().lowercase(Locale.ROOT)
    if (kind == "image" || kind == "video") {
        val url = if (kind == "video") attachment.posterUrl else attachment.url
        Box(Modifier.padding(bottom = 4.dp).clip(RoundedCornerShape(10.dp)).clickable(onClick = onOpen), contentAlignment = Alignment.Center) {
            AsyncImage(Api.resolveUrl(url), if (kind == "video") "Video" else "Photo", MellatixApp.instance.imageLoader,
                Modifier.size(PhotoWidth, PhotoWidth * ratioOf(attachment.width, attachment.height)), contentScale = ContentScale.Crop)
            if (kind == "video") AppIcon(Icons.Rounded.PlayArrow, PickCard(), 42.dp)
        }
    } else {
        val audio = attachment.contentType.orEmpty().startsWith("audio/")
        FileRow(if (audio) Icons.Rounded.Audiotrack else Icons.Rounded.Description, attachment.name ?: "File", attachment.sizeBytes, Modifier.clickable(onClick = onOpen))
    }
}

/** A picked item before it is sent (tray, pending bubble); [progress] draws the upload ring. */
@Composable
fun OutgoingCard(item: Outgoing, progress: Float?) {
    Box(contentAlignment = Alignment.Center) {
        when (item) {
            is Outgoing.Picture -> {
                val thumb = item.prepared.thumbnail
                val bitmap = remember(item.id) { thumb?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
                if (bitmap != null) Image(bitmap, "Photo", Modifier.size(96.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
                else Box(Modifier.size(96.dp).background(PickCard(), RoundedCornerShape(10.dp)))
            }
            is Outgoing.Carried -> FileRow(
                if (item.prepared.isAudio) Icons.Rounded.Audiotrack else Icons.Rounded.Description,
                item.prepared.name, item.prepared.sizeBytes, Modifier,
            )
            else -> Unit
        }
        if (progress != null) CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(36.dp), color = PickTerracotta())
    }
}

@Composable
private fun FileRow(icon: androidx.compose.ui.graphics.vector.ImageVector, name: String, sizeBytes: Long, modifier: Modifier) {
    Row(modifier.padding(bottom = 4.dp).widthIn(max = 260.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp).background(PickTerracotta().copy(alpha = 0.2f), RoundedCornerShape(20.dp)), contentAlignment = Alignment.Center) {
            AppIcon(icon, PickTerracotta(), 22.dp)
        }
        Column(Modifier.padding(start = 10.dp)) {
            AppText(name, NameStyle, maxLines = 1)
            AppText(formatFileSize(sizeBytes), SizeStyle, AppPalette.mutedText())
        }
    }
}

private fun ratioOf(width: Int?, height: Int?): Float =
    if (width == null || height == null || width <= 0 || height <= 0) 0.75f else (height.toFloat() / width).coerceIn(0.4f, 1.6f)
