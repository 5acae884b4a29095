/*
 * Captures one WaveformBars call so it can be run again with the same amplitudes, progress, color
 * and modifier.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class AttachmentStripContent(
    val amplitudes: List<Float>,
    val progress: Float,
    val color: Color,
    val modifier: Modifier,
    val changed: Int,
) : Lambda<kotlin.Unit>(2),
    Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The incoming flags are unused. The stored changed value, with bit 0 set, goes through
        // updateChangedFlags instead.
        WaveformBars(
            amplitudes,
            progress,
            color,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
