package app.ui4

import androidx.compose.ui.graphics.Color

/** The palette's colours under the names the app's cards and rows use. */
object AppColors {
    val background: Color get() = AppPalette.background()
    val cardBackground: Color get() = AppPalette.card()
    val cardBorder: Color get() = AppPalette.border()
    val muted: Color get() = AppPalette.mutedText()
    val secondary: Color get() = AppPalette.sage()
    val danger: Color get() = if (AppPalette.isDark()) Color(0xFFFF6B6B) else Color(0xFFC62828)
}
