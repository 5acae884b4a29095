/*
 * Gathers the attach picker's icons into small holder objects and draws one picker item as a round
 * coloured tile over a one-line label. Each holder hands out a Material rounded icon through a
 * getter, so the icon is looked up on every read. PickerOption keeps no state: it shows whichever
 * icon, label and colour the caller passes and leaves the tap to onClick.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material.icons.rounded.Place
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The attach picker's icons, under the names its items use. */
object MediaIcons {
    val gallery: ImageVector get() = Icons.Rounded.PhotoLibrary
}

object FileIcons {
    val file: ImageVector get() = Icons.Rounded.Description
}

object DeleteIcons {
    val place: ImageVector get() = Icons.Rounded.Place
}

object SearchIcons {
    val search: ImageVector get() = Icons.Rounded.Search
}

/** One item of the attach picker: its icon on a round tile of [color], the label under it. */
@Composable
fun PickerOption(icon: ImageVector, label: String, color: Color, onClick: () -> Unit) {
    // The fixed 76dp width lines neighbouring options up whatever their label length. The tap
    // handler comes before the padding, so the padded area also responds.
    Column(Modifier.width(76.dp).pressable(0.94f, onClick = onClick).padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(Modifier.size(52.dp).background(color, CircleShape), contentAlignment = Alignment.Center) {
            // The glyph is always white, so the tile colour a caller passes needs to contrast with
            // white.
            AppIcon(icon, Color.White, 26.dp)
        }
        AppText(label, TextStyle(fontSize = 13.sp), AppPalette.text(), maxLines = 1)
    }
}
