/*
 * Captures the arguments of an Image call and replays them unchanged when invoked with a Composer,
 * so the same image can be composed again later.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

class OverscrollContent(
    private val painter: Painter,
    private val contentDescription: String?,
    private val modifier: Modifier,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The Int argument is ignored. The lowest bit of the captured changed flags is set before they
     * pass through updateChangedFlags, and the defaults mask is passed on as captured.
     */
    override fun invoke(composer: Composer, p2: Int) {
        Image(
            painter,
            contentDescription,
            modifier,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
