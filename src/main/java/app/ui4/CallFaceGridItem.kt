/*
 * Draws one tile of a call grid for the entry at idx: its live video if it has one, otherwise an
 * avatar, with a name label pinned to the bottom. A full-size overlay above the content passes the
 * entry's id to onToggle on tap, so the caller decides what toggling does.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.call.ui.trackItem
import com.dallevio.mellatix.data.CallFace

@Composable
internal fun LazyItemScope.CallFaceGridItem(
    items: List<CallFace>,
    layoutMode: Int,
    onToggle: (String) -> Unit,
    idx: Int
) {

    // idx must lie within items, or this throws before anything is drawn.
    val face = items[idx]
    // When layoutMode is 1 the tile is wider than tall (1.2 width per unit of height). Every other
    // value gives a taller tile at 0.85.
    Box(
        modifier = Modifier
            .aspectRatio(if (layoutMode == 1) 1.2f else 0.85f)
            .clip(RoundedCornerShape(20))
            .background(Color(BrandColors.SecondaryColor.toULong())),
        contentAlignment = Alignment.Center
    ) {

        if (face.video != null)
            trackItem(
                item = face.video,
                modifier = Modifier.fillMaxSize()
            )

        else {
            Avatar(face.name, null, 72.dp)
        }
        // Transparent overlay that reports taps on this tile.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(face.id) {
                    // Keying pointerInput on face.id restarts the tap detector when the tile is
                    // reused for another entry. This keeps it from reporting a stale id.
                    detectTapGestures {
                        onToggle(face.id)
                    }
                }
        )
        // Declared last, so it draws above the overlay. The first padding insets it from the tile
        // edge before the translucent background, and the second spaces the text inside that
        // background.
        StyledText(
            text = face.name,
            style = AppTypography.labelSmall,
            color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black.copy(alpha = 0.45f))
                .padding(horizontal = 7.dp, vertical = 3.dp),
            maxLines = 1
        )

    }
}
