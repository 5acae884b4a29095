package app.ui4

import androidx.compose.ui.graphics.Color

/**
 * The Kotlin form of ThemeColors (ThemeColors.java, which Java can't write against Compose's
 * `Color`), with only the colours its built callers read: the round video note's ring
 * (app.ui3.ArcProgressDrawer) draws its 60 s track in the palette's line colour and what has been
 * recorded in its accent.
 */
object ThemeColors {
    fun trackColor(): Color = AppPalette.border()

    fun accentColor(): Color = AppPalette.terracotta()
}
