/*
 * Holds fixed composable content and helper lambdas as vals of a single object, so each is created
 * once and every caller shares the same instance. They cover a license list, single-call wrappers
 * around other screens and icons, an item key builder for ActionMarker entries, and size-change
 * specs that snap instead of animating.
 */
package app.ui4

import androidx.compose.animation.core.SnapSpec
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

object LockScreenLambda {

    val sectionsLambda: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(vertical = 4.dp)) {
            // One row per license pair, with the name above a smaller muted note.
            for ((name, note) in AboutScreen.licenses) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 9.dp)) {
                    Column(modifier = Modifier.weight(1f)) {
                        MaterialComponents.StyledText(name, style = AppTypography.bodyMedium)
                        MaterialComponents.StyledText(note, style = AppTypography.labelSmall, color = Ui.muted, modifier = Modifier.padding(top = 2.dp))
                    }
                }
            }
        }
    }

    val warningLambda: @Composable () -> Unit = { CrashReport() }

    val iconLambda: @Composable () -> Unit = { MaterialComponents.HeaderIcon(HeaderGraphic.image) }

    val previewLambda: @Composable () -> Unit = {
        MaterialComponents.StyledText("@", style = AppTypography.bodyLarge, color = Ui.secondary, modifier = Modifier.padding(start = 16.dp))
    }

    val emptyLambda: @Composable () -> Unit = { AppearanceSettings() }

    /**
     * The when has no else, so Title and Face must cover every ActionMarker. A Face with where
     * "top" and emoji "x" gives the key "top:x", and a Title "Hi" gives "t:Hi"; the index is
     * ignored.
     */
    val keyLambda: (Int, ActionMarker) -> Any = { _, entry ->
        when (entry) {
            is Title -> ("t:" + entry.title)
            is Face -> (entry.where + ":" + entry.emoji)
        }
    }

    /**
     * Both size arguments are ignored, and SnapSpec(0) jumps to the new size at once with no
     * delay.
     */
    val mapLambda: (IntSize, IntSize) -> SnapSpec<IntSize> = { _, _ -> SnapSpec(0) }

    val fallbackLambda: (IntSize, IntSize) -> SnapSpec<IntSize> = { _, _ -> SnapSpec(0) }
}
