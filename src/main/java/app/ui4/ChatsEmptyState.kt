/*
 * Renders a full-width tappable row with a circular person-add icon and an "Add people" label.
 * Tapping it passes the given route and nav options to the supplied navigate function.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder

@Composable
fun ChatsEmptyState(
    navigate: (String, NavOptionsBuilder.() -> Unit) -> Unit,
    navOptions: NavOptionsBuilder.() -> Unit,
    route: String,
) {
    // Keyed on all three inputs, so the click lambda is rebuilt only when one of them changes and
    // clickable sees a stable callback across recompositions.
    val onClick = remember(navigate, navOptions, route) { { navigate(route, navOptions) } }
    // Padding comes after clickable, so the padded area is part of the touch target and the click
    // ripple.
    Row(
        modifier = Modifier.fillMaxWidth(1f).clickable(onClick = onClick).padding(horizontal = 18.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box is clipped to a circle before the background is applied, so the card color fills
        // only the 44dp circle.
        Box(
            modifier = Modifier.size(44.dp).clip(CircleShape).background(AppColors.cardBackground),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(Icons.Filled.PersonAdd, AppColors.text(), 22.dp)
        }
        AppText("Add people", AppTypography.body, AppColors.text(), Modifier.padding(start = 14.dp))
    }
}
