/*
 * Renders a cache-cleanup panel as one Compose column: a heading, a usage bar, a "Choose what to
 * clear" row with a select-all link, one row per cache usage, an optional note on active
 * downloads, a clear button and a closing note. The bar toggle, the select-all action, every row
 * toggle and the button action all receive the same selectedState, so they read and write one
 * shared selection set. While allSelectedState is true, the select-all link, the row toggles and
 * the button are all disabled. The caller computes selectedKeys and selectedBytes; nothing here
 * recomputes them.
 */
package app.ui4

import app.actions.ActionRunner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cache.CacheUsageBar
import cache.CacheUsageRow
import com.dallevio.mellatix.data.CacheUsage

/**
 * selectedKeys is the set the select-all link and the toggles work over, while selectedState holds
 * what is currently chosen; invoke is an operator, so an instance is called like a composable.
 */
class CleanupContent(
    private val usages: List<CacheUsage>,
    private val snapshot: StorageSnapshot,
    private val selectedKeys: Set<String>,
    private val selectedBytes: Long,
    private val selectedState: MutableState<Set<String>>,
    private val allSelectedState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
        ) {
            AppText(
                "Cached media",
                AppTypography.title,
            )
            AppText(
                "Copies kept for quicker loading",
                AppTypography.caption,
                ThemeColors.mutedText,
                Modifier.padding(top = 3.dp),
            )
            // The bar and every row receive this same downloads-plus-images total.
            val offlineBytes = snapshot.downloads.totalBytes + snapshot.images
            CacheUsageBar(
                usages,
                offlineBytes,
                selectedState.value,
                remember(selectedKeys) {
                    CacheKindToggle(
                        selectedKeys,
                        allSelectedState,
                        selectedState,
                    )
                },
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                AppText(
                    "Choose what to clear",
                    AppTypography.label,
                    ThemeColors.mutedText,
                    Modifier.weight(1f),
                )
                // The isNotEmpty check is needed because containsAll on an empty set is true: with
                // no keys and no selection the link would otherwise read "Deselect all".
                val allSelected = selectedKeys.isNotEmpty() && selectedState.value.containsAll(selectedKeys)
                val selectAllLabel = if (allSelected) {
                    "Deselect all"
                } else {
                    "Select all"
                }
                AppText(
                    selectAllLabel,
                    AppTypography.label,
                    ThemeColors.success,
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .appClickable(
                            enabled = !allSelectedState.value && selectedKeys.isNotEmpty(),
                            onClick = remember(selectedKeys) {
                                // Built with the key set, 25 and the selection state, and rebuilt
                                // only when selectedKeys changes; clicks reach it only when keys
                                // exist and allSelectedState is false.
                                ActionRunner(
                                    selectedKeys,
                                    25,
                                    selectedState,
                                )
                            },
                        )
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                )
            }
            // Each row is marked selected when its key is in the selection, and is enabled only
            // when the usage has more than zero bytes and allSelectedState is false.
            usages.forEach { usage ->
                val totalBytes = snapshot.downloads.totalBytes + snapshot.images
                CacheUsageRow(
                    usage,
                    totalBytes,
                    selectedState.value.contains(usage.key),
                    !allSelectedState.value && usage.bytes > 0L,
                    remember(selectedKeys, usage) {
                        // Remembered on both selectedKeys and this usage, so a changed usage gets
                        // a fresh toggle.
                        l1.o0_2(
                            usage,
                            selectedKeys,
                            allSelectedState,
                            selectedState,
                            14,
                        )
                    },
                )
            }
            // This note appears only when bytes are still downloading. They are shown apart from
            // the cleanup total.
            if (snapshot.downloads.downloadingBytes > 0L) {
                val downloadingBytes = formatFileSize(snapshot.downloads.downloadingBytes) + " downloading · not included in cleanup"
                AppText(
                    downloadingBytes,
                    AppTypography.caption,
                    ThemeColors.mutedText,
                    Modifier.padding(top = 8.dp),
                )
            }
            // Zero or negative selectedBytes shows the prompt; for example, 0 gives "Choose
            // categories above".
            val actionText = if (selectedBytes > 0L) {
                "Clear selected · " + formatFileSize(selectedBytes)
            } else {
                "Choose categories above"
            }
            // Enabled only when something is selected and allSelectedState is false;
            // allSelectedState is also passed through as the fourth argument.
            AppButton(
                actionText,
                Modifier.fillMaxWidth().padding(top = 12.dp),
                selectedBytes > 0L && !allSelectedState.value,
                allSelectedState.value,
                remember {
                    // Remembered with no keys, so this instance is created once and kept for as
                    // long as the composable stays in place.
                    ToggleActions(
                        selectedState,
                        dialogState,
                        4,
                    )
                },
            )
            AppText(
                "Messages and files saved to Gallery or Downloads stay. Cached media downloads again when opened.",
                AppTypography.caption,
                ThemeColors.mutedText,
                Modifier.padding(top = 12.dp),
            )
        }
    }
}
