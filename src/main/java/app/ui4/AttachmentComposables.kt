package app.ui4

import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import android.widget.VideoView
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Size
import playback.PlaybackHub
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.IconButton
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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
import com.dallevio.mellatix.data.VideoNote
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.draw.shadow
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/** Width of a photo in a bubble. */
val PhotoWidth = 220.dp

/**
 * The float that ProgressApplier reads from this file and leaves unused; this file's other Java
 * readers (AttachmentProgressTask, VideoFitListener) name it PhotoWidth, whose value it is.
 */
@JvmField
val baseSize: Float = PhotoWidth.value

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
fun AttachmentCard(attachment: Attachment, onOpen: () -> Unit, mine: Boolean = false, onLongPress: () -> Unit = {}) {
    val kind = attachment.kind.orEmpty().lowercase(Locale.ROOT)
    if (attachment.isLocation) {
        CoordinateTextComposable(attachment.latitude ?: 0.0, attachment.longitude ?: 0.0, attachment.name ?: "Shared place", onOpen)
    } else if (attachment.isSticker || attachment.isGif) {
        // Stickers and GIFs show as they are, without the photo's crop or the viewer.
        AsyncImage(Api.resolveUrl(attachment.url), if (attachment.isSticker) "Sticker" else "GIF", MellatixApp.instance.imageLoader,
            Modifier.padding(bottom = 4.dp).size(if (attachment.isSticker) 140.dp else PhotoWidth, if (attachment.isSticker) 140.dp else PhotoWidth * ratioOf(attachment.width, attachment.height)))
    } else if (kind == "video" && attachment.name == VideoNote.FileName) {
        RoundNote(attachment, mine, onLongPress)
    } else if (attachment.isVoice || attachment.isPlayableAudio) {
        if (!attachment.isVoice) AppText(attachment.name ?: "Audio", NameStyle, maxLines = 1)
        VoiceRow(attachment)
    } else {
        // The attachment's local copy, where this device has one under its id; else the server's shows.
        AttachmentItemContent(attachment, File(MellatixApp.instance.cacheDir, attachment.id), null, false, false, 0f, onOpen, onLongPress)()
    }
}

/**
 * An attachment's tile: a photo or a video's poster ([localImageBytes] or [file] when they are
 * here, else the server's copy), or a file row (name, size); a tap goes to [onAttachmentClick], a
 * long press to [onAttachmentLongClick]. [showRemove] marks it removable, [showDownloadProgress]
 * turns a ring over it while it loads, [elevationAlpha] is its shadow's depth in dp.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AttachmentItem(
    attachment: Attachment,
    file: File,
    localImageBytes: ByteArray?,
    showRemove: Boolean,
    showDownloadProgress: Boolean,
    elevationAlpha: Float,
    onAttachmentClick: () -> Unit,
    onAttachmentLongClick: () -> Unit,
) {
    val kind = attachment.kind.orEmpty().lowercase(Locale.ROOT)
    val press = Modifier.combinedClickable(onClick = onAttachmentClick, onLongClick = onAttachmentLongClick)
    Box(Modifier.padding(bottom = 4.dp).shadow(elevationAlpha.dp, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
        if (kind == "image" || kind == "video") {
            val url = if (kind == "video") attachment.posterUrl else attachment.url
            val model = localImageBytes ?: file.takeIf { kind == "image" && it.isFile } ?: Api.resolveUrl(url)
            Box(Modifier.clip(RoundedCornerShape(10.dp)).then(press), contentAlignment = Alignment.Center) {
                AsyncImage(model, if (kind == "video") "Video" else "Photo", MellatixApp.instance.imageLoader,
                    Modifier.size(PhotoWidth, PhotoWidth * ratioOf(attachment.width, attachment.height)), contentScale = ContentScale.Crop)
                if (kind == "video") AppIcon(Icons.Rounded.PlayArrow, PickCard(), 42.dp)
            }
        } else {
            val audio = attachment.contentType.orEmpty().startsWith("audio/")
            FileRow(if (audio) Icons.Rounded.Audiotrack else Icons.Rounded.Description, attachment.name ?: "File", attachment.sizeBytes, press)
        }
        if (showDownloadProgress) CircularProgressIndicator(Modifier.size(36.dp), color = PickTerracotta())
        if (showRemove) AppIcon(Icons.Rounded.Close, PickTerracotta(), 18.dp, Modifier.align(Alignment.TopEnd))
    }
}

/** A round video note: its poster in [NoteBubbleShape] (a disc with a tail on the sender's side), filling it to the tail's tip; a tap plays it in the disc, another stops it; a long press opens the message's sheet. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RoundNote(attachment: Attachment, mine: Boolean, onLongPress: () -> Unit) {
    val playing = remember { mutableStateOf(false) }
    val state = remember { mutableStateOf<Any?>(false) }
    val duration = remember { mutableIntStateOf(0) }
    val view = remember { mutableStateOf<VideoView?>(null) }
    Box(Modifier.padding(bottom = 4.dp).size(NoteDisc, NoteDisc + 4.dp).clip(NoteBubbleShape(mine, NoteDisc, 48.dp, 48.dp, 4.dp)).background(Color.Black)
        .combinedClickable(onLongClick = onLongPress) { playing.value = !playing.value }.semantics { contentDescription = "Video message" }) {
        if (playing.value) AndroidView(factory = remember { VideoViewFactory(null, attachment, state, duration, state, state, view) }, modifier = Modifier.fillMaxSize())
        else AsyncImage(Api.resolveUrl(attachment.posterUrl), null, MellatixApp.instance.imageLoader, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

private val NoteDisc = 200.dp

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

/**
 * The media viewer: the chat's photos and videos in a pager opened at [start], "1 of N" and a
 * close button over it; a photo zooms with two fingers (up to 4x) and pans while zoomed. Its button
 * opens the first commit's [MessageActionsSheet] for the shown item, with [actionsOf] its message's
 * reply, forward and delete; each closes the viewer.
 */
@Composable
fun AttachmentViewer(items: List<Attachment>, start: Int, onClose: () -> Unit, actionsOf: (Attachment) -> MediaActions? = { null }) {
    val pager = rememberPagerState(start) { items.size }
    val sheet = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    BackHandler(onBack = onClose)
    // Back closes an open sheet first.
    BackHandler(sheet.value) { sheet.value = false }
    // The first commit's JobCanceller: as the page changes, the photos ahead and just behind are
    // fetched small (ThumbnailSyncer); what is still running when the viewer closes is cancelled.
    LaunchedEffect(pager) {
        JobCanceller(pager, context, items.map { MediaPiece(it.id, it, null, it.isVideo, it.durationMs, it.isHd, null, null, null, 0) }).cancelAll()
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        HorizontalPager(pager, Modifier.fillMaxSize(), key = { items[it].id }) { page ->
            val att = items[page]
            if (att.isVideo) VideoPage(att) else ZoomablePhoto(att)
        }
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { AppIcon(Icons.Rounded.Close, Color.White, 24.dp, contentDescription = "Close") }
            AppText("${pager.currentPage + 1} of ${items.size}", NameStyle, Color.White)
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { sheet.value = true }) { AppIcon(Icons.Rounded.MoreVert, Color.White, 24.dp, contentDescription = "What to do with this") }
        }
        AnimatedVisibility(sheet.value, Modifier.align(Alignment.TopEnd), content = MessageActionsSheet(
            WindowInsets.statusBars.asPaddingValues().calculateTopPadding(), actionsOf(items[pager.currentPage]), items, pager, context, scope, onClose, sheet,
        ))
    }
}

/** The loader JobCanceller's thumbnail requests go through: the app's. */
internal fun thumbnailLoader(): coil.ImageLoader = MellatixApp.instance.imageLoader

@Composable
private fun ZoomablePhoto(att: Attachment) {
    val scale = remember { mutableFloatStateOf(1f) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    val size = remember { mutableStateOf(IntSize.Zero) }
    AsyncImage(
        Api.resolveUrl(att.url), "Photo", MellatixApp.instance.imageLoader,
        Modifier.fillMaxSize().onSizeChanged { size.value = it }
            // Two fingers zoom; one pans only while zoomed, so a swipe at 1x turns the page.
            .pointerInput(Unit) { awaitEachGesture { chatRefreshAction(scale, size, offsetX, offsetY) } }
            .graphicsLayer {
                scaleX = scale.floatValue
                scaleY = scale.floatValue
                translationX = offsetX.floatValue
                translationY = offsetY.floatValue
            },
        contentScale = ContentScale.Fit,
    )
}

/**
 * One step of the viewer's pinch and pan ([chatRefreshAction]): [scale] becomes [newScale] (1x to
 * 4x) about the fingers' centre ([pivotX], [pivotY]), the photo moves by ([panX], [panY]), and the
 * offset stays within the photo's edges in [host] (the page's size).
 */
@Suppress("UNCHECKED_CAST")
fun applyZoomPan(host: MutableState<*>, scale: MutableFloatState, offsetX: MutableFloatState, offsetY: MutableFloatState,
    pivotX: Float, pivotY: Float, newScale: Float, panX: Float, panY: Float) {
    val page = host as MutableState<IntSize>
    val next = newScale.coerceIn(1f, 4f)
    // The layer scales about the page's centre: the point under the fingers keeps its place.
    val kept = 1f - next / scale.floatValue
    val x = offsetX.floatValue + (pivotX - page.value.width / 2f - offsetX.floatValue) * kept + panX
    val y = offsetY.floatValue + (pivotY - page.value.height / 2f - offsetY.floatValue) * kept + panY
    scale.floatValue = next
    val clamped = gesture.clampOffset(page.value.width.toFloat(), page.value.height.toFloat(), page, Offset(x, y), next)
    offsetX.floatValue = clamped.x
    offsetY.floatValue = clamped.y
}

/**
 * A video page of the viewer: streamed with the session's Bearer header, and a note when it fails.
 * Its bottom bar is the one the first commit's VideoControls describes: play/pause, the elapsed
 * time, a seek bar (a tap seeks there; a drag shows the dragged time and seeks on release) and the
 * total time.
 */
@Composable
private fun VideoPage(att: Attachment) {
    val ready = remember { mutableStateOf<Any?>(false) }
    val duration = remember { mutableIntStateOf(0) }
    val position = remember { mutableIntStateOf(0) }
    val playing = remember { mutableStateOf<Any?>(false) }
    val broken = remember { mutableStateOf<Any?>(false) }
    val view = remember { mutableStateOf<VideoView?>(null) }
    // The fraction being dragged to, null when no drag is in progress.
    val scrub = remember { mutableStateOf<Float?>(null) }
    // While it plays, the first commit's VideoPositionPoller copies the player's position in.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(playing.value) { VideoPositionPoller(playing as MutableState<Boolean>, view, position)(this) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (broken.value == true) {
            AppText("This message couldn't be played.", NameStyle, Color.White)
            return@Box
        }
        AndroidView(factory = remember { VideoViewFactory(null, att, ready, duration, playing, broken, view) }, modifier = Modifier.fillMaxSize())
        Row(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            val isPlaying = playing.value == true
            IconButton(onClick = {
                val v = view.value ?: return@IconButton
                if (isPlaying) v.pause() else v.start()
                playing.value = !isPlaying
            }) { AppIcon(if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, Color.White, 30.dp, contentDescription = if (isPlaying) "Pause" else "Play") }
            val total = duration.intValue
            // While scrubbing the elapsed time follows the drag; the total stays fixed.
            val shown = scrub.value?.let { (it * total).toInt() } ?: position.intValue
            AppText(formatDuration(shown), SizeStyle, Color.White, Modifier.padding(end = 10.dp))
            // At zero duration the bar stays empty.
            val played = if (total > 0) (shown.toFloat() / total).coerceIn(0f, 1f) else 0f
            Canvas(Modifier.weight(1f).height(30.dp).semantics { contentDescription = "Seek bar" }
                .pointerInput(total) { detectTapGestures { seekVideo(view.value, position, total, it.x / size.width) } }
                .pointerInput(total, "drag") {
                    detectHorizontalDragGestures(
                        onDragStart = { scrub.value = it.x / size.width },
                        onDragEnd = { scrub.value?.let { seekVideo(view.value, position, total, it) }; scrub.value = null },
                        onDragCancel = { scrub.value = null },
                    ) { change, _ -> scrub.value = (change.position.x / size.width).coerceIn(0f, 1f) }
                }) {
                val y = size.height / 2f
                drawLine(Color.White.copy(alpha = 0.35f), Offset(0f, y), Offset(size.width, y), 3.dp.toPx())
                if (played > 0f) drawLine(Color.White, Offset(0f, y), Offset(size.width * played, y), 3.dp.toPx())
            }
            AppText(formatDuration(total), SizeStyle, Color.White, Modifier.padding(start = 10.dp))
        }
    }
}

/**
 * Moves [position] to [fraction] of [total], clamped to 0..1 and truncated, and [view] there; the
 * position moves even where the player fails to seek.
 */
private fun seekVideo(view: VideoView?, position: MutableIntState, total: Int, fraction: Float) {
    val target = (fraction.coerceIn(0f, 1f) * total).toInt()
    position.intValue = target
    runCatching { view?.seekTo(target) }
}

/**
 * A voice message or audio file: play/pause (the playback service's state; [PlayVoiceAction]), its
 * waveform with the played part lit (a tap seeks there: [AttachmentSaveTask], [VoiceSeekHandler]; a drag too:
 * [ComposeScreen], [syncVoicePlayback]), and its length.
 */
@Composable
private fun VoiceRow(attachment: Attachment) {
    val state by PlaybackHub.controller.state.collectAsState()
    val current = state.mediaId() == attachment.id
    val playing = current && (state.playing() || state.preparing())
    // Where the clip is, in ms: a tap on the waveform puts it there at once (VoiceSeekHandler), and
    // each report of the playback that follows copies its position in, and its played fraction into
    // progress (AttachmentProgressTask); another clip's reports only put this one's position back to
    // 0 (ProgressApplier), as progress is also where this note, not loaded, starts (PlayVoiceAction).
    val sought = remember { mutableIntStateOf(0) }
    val progress = remember { mutableFloatStateOf(0f) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(state, block = (if (current) AttachmentProgressTask(attachment, state, null, sought, progress, null) else ProgressApplier(null, sought, null)) as suspend CoroutineScope.() -> Unit)
    val accent = PickTerracotta()
    val muted = AppPalette.mutedText()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf<Any?>(false) }
    @Suppress("UNCHECKED_CAST")
    val seek = remember(attachment) { AttachmentSaveTask(attachment.durationMs, attachment, scope, loading, context, error as MutableState<Any?>, loading, loading, sought) }
    Row(Modifier.padding(bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        @Suppress("UNCHECKED_CAST")
        IconButton(onClick = PlayVoiceAction(attachment, false, playing, attachment.durationMs, progress, scope, error, context, loading as MutableState<Boolean>)) {
            AppIcon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, accent, 30.dp, contentDescription = if (playing) "Pause" else "Play")
        }
        val levels = attachment.waveform.orEmpty()
        Canvas(Modifier.size(150.dp, 28.dp).semantics { contentDescription = "Waveform" }
            .pointerInput(attachment.id) { seek.run(this) }
            // A drag along it seeks as it goes: the first commit's ComposeScreen as the drag handler.
            .pointerInput(attachment.id, "drag") { detectHorizontalDragGestures(onHorizontalDrag = ComposeScreen(this, attachment, false, attachment.durationMs, progress, sought, scope, loading as MutableState<Boolean>, context, loading as MutableState<Boolean>)) }) {
            if (levels.isEmpty()) return@Canvas
            val step = size.width / levels.size
            levels.forEachIndexed { i, level ->
                val h = (level.coerceIn(0, 100) / 100f * size.height).coerceAtLeast(2.dp.toPx())
                drawRect(if ((i + 0.5f) / levels.size <= progress.floatValue) accent else muted,
                    Offset(i * step, (size.height - h) / 2f), Size((step * 0.6f).coerceAtLeast(1f), h))
            }
        }
        AppText(formatDuration(if (current && sought.intValue > 0) sought.intValue else attachment.durationMs), SizeStyle, muted, Modifier.padding(start = 8.dp))
    }
    error.value?.let { AppText(it, SizeStyle, accent) }
}
