/*
 * Draws one page of an attachment pager, using the video renderer or the photo renderer depending
 * on the piece at the given page index. A piece with no server attachment gets a placeholder
 * Attachment built from its key and media fields, and its local file or bytes are passed as the
 * source. Each branch remembers two ScanSquareAction callbacks over the shared expanded and
 * visible states, each with its own integer argument.
 */
package app.ui4

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import com.dallevio.mellatix.data.Attachment

@Composable
fun AttachmentPagerContent(
    pieces: List<MediaPiece>,
    page: Int,
    pagerState: PagerState,
    dimens: BarRoom,
    searchText: String?,
    showAll: Boolean,
    selectedIndex: Int,
    thumbnails: Map<String, Rect>,
    onItemClick: () -> Unit,
    expandedState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>,
) {
    // Pieces without a server attachment get a local placeholder one.
    val piece = pieces[page]
    val pieceAttachment = piece.attachment ?: Attachment(
        name = piece.key,
        type = if (piece.video) "Video" else "Image",
        url = "",
        geo = "",
        durationMs = piece.durationMs,
        isHd = piece.isHd,
    )
    if (piece.video) {
        // The local file is used only when there is no server attachment; otherwise null is
        // passed.
        val localVideo = if (piece.attachment == null) piece.localFile else null
        val videoBytes = piece.thumb
        val current = pagerState.currentPage == page
        val expanded = expandedState.value
        // A remember call without keys keeps the first instances it creates, so state objects
        // passed in on later recompositions are not picked up.
        val onStop = remember { ScanSquareAction(expandedState, visibleState, 5) }
        val onPlay = remember { ScanSquareAction(expandedState, visibleState, 6) }
        // The offset is the bar's bottom plus 24, or plus 104 when the search text is not blank;
        // for example, a bottom of 56 gives 80 or 160.
        drawAttachment(
            pieceAttachment,
            localVideo,
            videoBytes,
            current,
            expanded,
            dimens.bottom + (if (searchText.isNullOrBlank()) 24f else 104f),
            onStop,
            onPlay,
        )
    } else {
        // Only the settled page that is also the selected one (unless all are shown) is interactive.
        val active = page == pagerState.currentPage && (showAll || page == selectedIndex)
        val photoBytes = piece.localBytes
        // Local bytes take priority over the local file, and both are ignored once a server
        // attachment exists.
        val uri: Any? = if (piece.attachment == null) (photoBytes ?: piece.localFile) else null
        val thumbUri = piece.thumb
        // Inactive pages get null for both bounds and click.
        val bounds = if (active) thumbnails[piece.key] else null
        val onClick = if (active) onItemClick else null
        val onStop = remember { ScanSquareAction(expandedState, visibleState, 7) }
        val onPlay = remember { ScanSquareAction(expandedState, visibleState, 8) }
        AttachmentPhoto(
            pieceAttachment,
            uri,
            thumbUri,
            bounds,
            onClick,
            onStop,
            onPlay,
        )
    }
}
