/*
 * Replays one of three text composables with a stored string, choosing which one by kind.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ComposableRenderer(
    val text: String,
    val changed: Int,
    val kind: Int,
) : Lambda<kotlin.Unit>(2),
    Function2<Composer, Int, kotlin.Unit> {
    fun render(composer: Composer) {
        // Kind 0 selects SectionHeader, kind 1 selects ChatTitle, and any other value selects
        // Badge. Each receives the stored changed value with bit 0 set.
        when (kind) {
            0 -> SectionHeader(updateChangedFlags(changed or 1), composer, text)
            1 -> ChatTitle(updateChangedFlags(changed or 1), composer, text)
            else -> Badge(updateChangedFlags(changed or 1), composer, text)
        }
    }

    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        render(composer)
    }
}
