package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// What the rows of ChatListLambda (a GIF cell, a member's Admin toggle, a person found by search) draw with.

/** Behind a GIF while it loads. */
val PlaceholderColor: Color get() = AppPalette.card()

/** A person's nickname under the name. */
val SecondaryTextColor: Color get() = AppPalette.mutedText()

/** The searched text within a name. */
val HighlightColor: Color get() = AppPalette.text()

/** "online", as the chat list's online dot. */
val OnlineColor: Color get() = AppPalette.sage()

/** A small spinner, [size] dp across. */
@Composable
fun LoadingIndicator(size: Int) {
    CircularProgressIndicator(Modifier.size(size.dp), accentColor(), strokeWidth = 2.dp)
}

/** [Avatar] [size] dp across, with [badge] (when there is one) in a pill at its lower end. */
@Composable
fun Avatar(name: String, url: String?, size: Int, badge: String? = null) {
    Box {
        Avatar(name, url, size.dp)
        if (badge != null) AppText(badge, AppTypography.badge, onBadgeColor(),
            Modifier.align(Alignment.BottomEnd).clip(CircleShape).background(badgeColor()).padding(horizontal = 5.dp))
    }
}

/** A pill that says [label], filled while [checked]; a tap calls [onClick] unless not [enabled]. */
@Composable
fun ActionButton(label: String, checked: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(50)
    AppText(label, AppTypography.labelMedium, if (checked) Color.White else if (enabled) textColor() else mutedTextColor(),
        Modifier.clip(shape).background(if (checked) accentColor() else Color.Transparent).border(1.dp, if (checked) accentColor() else AppPalette.border(), shape)
            .bounceClickable(false, 0.94f) { if (enabled) onClick() }.padding(horizontal = 14.dp, vertical = 6.dp))
}
