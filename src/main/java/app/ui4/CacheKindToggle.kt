/*
 * Adapts AppUtils.toggleSelection to a one-argument callback by binding the selected set, its
 * published state and the pending flag, so callers pass only the tapped CacheKind.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.CacheKind
import app.util.AppUtils

internal class CacheKindToggle(
    private val selected: MutableSet<CacheKind>,
    private val selectedState: MutableState<Set<CacheKind>>,
    private val pendingState: MutableState<Boolean>
) : (CacheKind) -> Unit {
    override fun invoke(item: CacheKind) =
        AppUtils.toggleSelection(selected, selectedState, pendingState, item)
}
