package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
    // appClickable sees a stable callback across recompositions.
    val onClick = remember(navigate, navOptions, route) { { navigate(route, navOptions) } }
    Row(
        modifier = Modifier.fillMaxWidth(1f).appClickable(onClick = onClick).padding(horizontal = 18.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 44dp circle with the 22dp icon centred leaves 11dp on each side.
        Box(
            modifier = Modifier.size(44.dp).clip(CircleShape).background(AppColors.iconBackground),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(AppIcons.personAdd, AppColors.textPrimary, 22.dp)
        }
        AppText("Add people", MellatixTypography.body, AppColors.textPrimary, Modifier.padding(start = 14.dp))
    }
}
