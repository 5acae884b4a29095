/*
 * Holds every argument of one Chip call so Compose can re-run it as a (Composer, Int) restart
 * lambda. invoke forwards the stored values and ignores the incoming changed value.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class LabelledChip(
    private val label: String,
    private val value: String,
    private val weight: Float,
    private val modifier: Modifier,
    private val description: String,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags get their lowest bit set before updateChangedFlags adjusts them;
        // defaultFlags passes through unchanged.
        Chip(
            label,
            value,
            weight,
            modifier,
            description,
            enabled,
            selected,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
