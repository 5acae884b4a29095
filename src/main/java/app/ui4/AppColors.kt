/*
 * Maps AppPalette's colours onto the names the app's screens use, both as properties and as
 * functions. Every value is computed on each read, so it follows the palette's current theme.
 * Several names give the same colour; muted, subtleText and textMuted all return mutedText.
 */
package app.ui4

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The palette's colours under the names the app's cards and rows use. */
object AppColors {
    val background: Color get() = AppPalette.background()
    val cardBackground: Color get() = AppPalette.card()
    val cardBorder: Color get() = AppPalette.border()
    val muted: Color get() = AppPalette.mutedText()
    val secondary: Color get() = AppPalette.sage()
    val onSurface: Color get() = AppPalette.text()
    val highlight: Color get() = AppPalette.terracotta()
    /**
     * This is the only colour here that picks its own fixed values by isDark() instead of taking a
     * palette colour. error() and captureRed return it.
     */
    val danger: Color get() = if (AppPalette.isDark()) Color(0xFFFF6B6B) else Color(0xFFC62828)
    // The chat's dialogs.
    val dialogBackground: Color get() = AppPalette.card()
    val outline: Color get() = AppPalette.border()
    val accent: Color get() = AppPalette.terracotta()
    val captureRed: Color get() = danger
    val info: Color get() = Color.White
    // The quick reaction row.
    val surface: Color get() = AppPalette.background()

    // The settings pages call the same colours as functions.
    fun background(): Color = AppPalette.background()
    fun surface(): Color = AppPalette.background()
    fun card(): Color = AppPalette.card()
    fun outline(): Color = AppPalette.border()
    fun border(): Color = AppPalette.border()
    fun text(): Color = AppPalette.text()
    fun muted(): Color = AppPalette.mutedText()
    fun subtleText(): Color = AppPalette.mutedText()
    fun textMuted(): Color = AppPalette.mutedText()
    fun textSecondary(): Color = AppPalette.mutedText()
    fun secondaryText(): Color = AppPalette.mutedText()
    fun accent(): Color = AppPalette.terracotta()
    fun onAccent(): Color = Color.White
    /**
     * Runs from terracotta to the same colour at 85% opacity.
     */
    fun accentBrush(): Brush = Brush.linearGradient(listOf(AppPalette.terracotta(), AppPalette.terracotta().copy(alpha = 0.85f)))
    fun error(): Color = danger
    fun success(): Color = AppPalette.sage()
}
