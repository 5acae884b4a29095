/*
 * Stores every argument of one ListLayout.render call and runs that call again whenever it is
 * invoked with a Composer. invoke passes the thirteen stored values in declaration order, then the
 * composer it receives, and then the three flag words.
 */
package app.ui.call

import androidx.compose.runtime.Composer
import app.arrangement.HorizontalArrangement
import app.arrangement.Padding
import app.arrangement.VerticalArrangement
import app.gestures.FlingHandler
import app.layout.HorizontalAlign
import app.layout.LayoutModifier
import app.layout.VerticalAlign
import app.ui.attach.ChangedFlagsUpdater
import app.ui.list.ListLayout

class ContentLambda(
    val config: LayoutModifier,
    val state: QueryHolder,
    val inputs: Padding,
    val enabled: Boolean,
    val readOnly: Boolean,
    val colors: FlingHandler,
    val flag: Boolean,
    val mode: Int,
    val style: HorizontalAlign,
    val shape: VerticalArrangement,
    val textStyle: VerticalAlign,
    val keyboard: HorizontalArrangement,
    val onChange: Function1<Any?, Unit>,
    val flagsA: Int,
    val flagsB: Int,
    val flagsC: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The first flag word gets bit 0 set before it goes through ChangedFlagsUpdater.update.
        // The second word goes through update unchanged, and flagsC is passed exactly as stored.
        ListLayout.render(
            config,
            state,
            inputs,
            enabled,
            readOnly,
            colors,
            flag,
            mode,
            style,
            shape,
            textStyle,
            keyboard,
            onChange,
            composer,
            ChangedFlagsUpdater.update(flagsA or 1),
            ChangedFlagsUpdater.update(flagsB),
            flagsC,
        )
    }
}
