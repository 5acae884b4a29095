/*
 * Renders one cell of an attachment picker inside a lazy list. Fixed slots map to option tiles,
 * each with its own icon, label and color. Every other slot gives a rounded tile 86 dp high with a
 * centered add icon, made pressable with 0.94f. A separate private composable shows a search icon
 * button within an animated visibility scope.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.chat2.ChatUi

// Slots 0-4 are attachment options; any other slot is the "Add more" tile.
@Composable
internal fun LazyItemScope.ColumnItemComposable(slot: Int, onClick: () -> Unit) {
    // Every branch receives the same onClick, so a tap reports no slot number; a caller that needs
    // to know which slot was tapped has to capture it in the lambda.
    when (slot) {
        0 -> PickerOption(MediaIcons.gallery, "Gallery", AppColors.success(), onClick)
        1 -> PickerOption(CameraIcons.audio, "Audio", Color(4283409407L), onClick)
        2 -> PickerOption(FileIcons.file, "File", Color(4287331583L), onClick)
        3 -> PickerOption(DeleteIcons.place, "Place", AppColors.danger, onClick)
        4 -> PickerOption(ChatUi.contact, "Contact", AppColors.muted, onClick)
        else -> Box(
            modifier = Modifier
                .height(86.dp)
                .clip(RoundedCornerShape(16))
                .background(AppColors.cardBackground)
                .pressable(0.94f, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // The add icon reuses the same success color as the Gallery option, at 26 dp.
            AppIcon(CameraIcons.addMore, AppColors.success(), 26.dp, contentDescription = "Add more")
        }
    }
}

@Composable
private fun AnimatedVisibilityScope.SearchButtonContent(onClick: () -> Unit) {
    AppIconButton(SearchIcons.search, "Search", false, onClick = onClick)
}
