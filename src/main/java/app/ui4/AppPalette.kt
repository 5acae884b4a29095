package app.ui4

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The app's own colours: a warm light palette with terracotta and sage, and a dark one, with the
 * background going fully black when pure black is chosen. ui.AppTheme sets which one is in use.
 * The colours are read from snapshot state, so composables and draw blocks that read them redraw
 * when the theme changes.
 */
object AppPalette {
    private var dark by mutableStateOf(false)
    private var black by mutableStateOf(false)

    fun set(dark: Boolean, black: Boolean) {
        this.dark = dark
        this.black = black
    }

    fun isDark(): Boolean = dark

    fun background(): Color = when {
        black -> Color.Black
        dark -> Color(0xFF15130F)
        else -> Color(0xFFF8F4EC)
    }

    fun card(): Color = when {
        black -> Color(0xFF121110)
        dark -> Color(0xFF221F1A)
        else -> Color(0xFFFFFDF8)
    }

    fun border(): Color = if (dark) Color(0x1FFFFFFF) else Color(0x1A3A2A1E)

    fun terracotta(): Color = if (dark) Color(0xFFE2805C) else Color(0xFFC2603D)

    fun sage(): Color = if (dark) Color(0xFF9CAE95) else Color(0xFF6F8268)

    fun text(): Color = if (dark) Color(0xFFF3EEE6) else Color(0xFF2B241E)

    fun mutedText(): Color = if (dark) Color(0xFFA79E93) else Color(0xFF7A7066)
}

/** Page background. */
fun PickBackground(): Color = AppPalette.background()

/** Cards, bars and dialogs. */
fun PickCard(): Color = AppPalette.card()

/** Hairline borders. */
fun PickBorder(): Color = AppPalette.border()

/** The accent: selected tab, confirm buttons. */
fun PickTerracotta(): Color = AppPalette.terracotta()

/** Unselected tabs and quiet icons. */
fun PickSage(): Color = AppPalette.sage()
