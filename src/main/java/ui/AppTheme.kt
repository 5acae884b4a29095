package ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import app.ui4.AppPalette
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Looks
import com.dallevio.mellatix.data.Mood

/**
 * The app's theme root: picks light or dark from the appearance settings (mood System follows the
 * phone) with pure black when chosen, hands that to [AppPalette] for the app's own colours, and
 * gives Material components the matching colour scheme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val looks = MellatixApp.instance.look.state.collectAsState().value as Looks
    val systemDark = isSystemInDarkTheme()
    val dark = when (looks.mood) {
        Mood.Dark -> true
        Mood.Light -> false
        else -> systemDark
    }
    val black = dark && looks.pureBlack
    // Set before the content composes, so its colours already follow this pass.
    AppPalette.set(dark, black)
    val scheme = if (dark) {
        darkColorScheme(
            primary = AppPalette.terracotta(),
            secondary = AppPalette.sage(),
            background = AppPalette.background(),
            surface = AppPalette.card(),
            outline = AppPalette.border(),
        )
    } else {
        lightColorScheme(
            primary = AppPalette.terracotta(),
            secondary = AppPalette.sage(),
            background = AppPalette.background(),
            surface = AppPalette.card(),
            outline = AppPalette.border(),
        )
    }
    MaterialTheme(colorScheme = scheme) {
        // Plain Material text and icons outside a Surface take the palette's text colour.
        CompositionLocalProvider(LocalContentColor provides AppPalette.text(), content = content)
    }
}
