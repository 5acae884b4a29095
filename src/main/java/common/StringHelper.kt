package common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui4.mutedTextColor

/** Stand-in shapes for what is still loading. */
object StringHelper {
    /** A rounded grey box of [width] by [height] where a piece of content will show. */
    @Composable
    fun placeholder(modifier: Modifier, width: Dp, height: Dp) {
        Box(modifier.size(width, height).clip(RoundedCornerShape(6.dp)).background(mutedTextColor().copy(alpha = 0.15f)))
    }
}
