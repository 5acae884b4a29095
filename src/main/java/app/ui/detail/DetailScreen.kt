/*
 * Builds the media-and-storage settings page from snapshot-state holders that detailScreen
 * remembers and hands to helper objects, which read and write them. A launch effect fills
 * storageState, or loadError, once. Until a snapshot is present, only the back bar and any error
 * show. "Clear selected" puts a request into requestState, whose effect runs clean once. Choosing
 * a limit or an age builds a new MediaCachePolicy and runs clean with it at once. clean sets busy,
 * which disables the rows, the button and both choice lists.
 */
package app.ui.detail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.cache.ui.CachedMediaLogger
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.BackBar
import app.ui4.CacheCleanupTask2
import app.ui4.CacheKindToggle
import app.ui4.CacheUsageRow
import app.ui4.ContentWrapper
import app.ui4.CachePolicyWrapper
import app.ui4.CacheStorageState
import app.ui4.ToggleActions
import app.ui4.TrimMode
import app.ui4.PrimaryButton
import app.ui4.ScreenActionReference
import app.ui4.SettingsCard
import app.ui4.StorageUsageContent
import app.ui4.plainClickable
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.CacheKind
import com.dallevio.mellatix.data.MediaCachePolicy
import kotlinx.coroutines.launch

/**
 * Media and storage (settings/media): the phone's storage with the media cache's share, the cached
 * media by kind to clear ("Freed N MB."), and the automatic cleanup's limit and age.
 */
@Composable
fun detailScreen(onBack: () -> Unit) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    // The snapshot is null until the first load writes one; the early return further down depends
    // on that.
    val storageState = remember { mutableStateOf(CacheStorageState(null)) }
    val usageText = remember { mutableStateOf("") }
    val selectedState = remember { mutableStateOf<Set<CacheKind>>(emptySet()) }
    var selected by selectedState
    // Holds the kinds being cleared now, so their rows stay marked after the picked set is
    // emptied.
    val cleaningState = remember { mutableStateOf<List<*>>(emptyList<Any>()) }
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    val resultText = remember { mutableStateOf("") }
    val errorText = remember { mutableStateOf("") }
    // Read from app.media once, on entering composition; after that each choice replaces it
    // locally.
    var policy by remember { mutableStateOf(app.media.policy) }
    // The figures are read through the first commit's ScreenActionReference kind 2 (Media and storage's refresh), the page held meanwhile.
    val loadError = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so recompositions do not reload the figures.
    LaunchedEffect(Unit) { ScreenActionReference(2, scope, busyState, loadError, storageState, app, usageText)() }

    // Runs one cleanup through the first commit's CacheCleanupTask2: what it freed, then the figures read again.
    fun clean(request: TrimMode) {
        // busy is set before launching, so the next recomposition already shows the controls
        // disabled, even before the task starts.
        busy = true
        resultText.value = ""
        errorText.value = ""
        // The task gets the state holders themselves, not their values, so what it writes to them
        // shows on the page as it goes.
        scope.launch { CacheCleanupTask2(app, request, cleaningState, storageState, usageText, resultText, errorText, busyState).run() }
    }
    // Clear selected puts the picked kinds' ClearRequest here (the first commit's ToggleActions kind 4); it runs once.
    val requestState = remember { mutableStateOf<Any?>(null) }
    // Keyed on the request value: a new request restarts the effect. Setting it back to null
    // before cleaning stops the same request from running twice, and the restart that null causes
    // returns at once.
    LaunchedEffect(requestState.value) {
        // Anything that is not a TrimMode, null included, is ignored.
        val request = requestState.value as? TrimMode ?: return@LaunchedEffect
        requestState.value = null
        clean(request)
    }

    Column(Modifier.fillMaxSize().background(AppColors.background()).verticalScroll(rememberScrollState())) {
        BackBar("Media and storage", onBack)
        loadError.value?.let { AppText(it, AppTypography.body, AppColors.error(), Modifier.padding(16.dp)) }
        // Leaves the outer column's content, so with an error and no snapshot the page shows only
        // the bar and the message.
        val current = storageState.value.snapshot ?: return@Column
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // Downloads plus image-cache bytes; for example, 300 MB of downloads and 50 MB of
            // images give 350 MB.
            val media = current.downloads.totalBytes + current.images
            SettingsCard(Modifier.fillMaxWidth()) {
                // The third figure is other data: capacity minus free minus media, floored at zero
                // so it cannot go negative. For example, a capacity of 64,000 MB, 20,000 MB free
                // and 350 MB of media give 43,650 MB.
                StorageUsageContent(
                    current, media, (current.capacity - current.free - media).coerceAtLeast(0L),
                    AppColors.accent(), AppColors.success(), AppColors.outline(),
                )
            }
            SettingsCard(Modifier.fillMaxWidth()) {
                // Read out as the cached total and each kind's share (the first commit's CachedMediaLogger).
                Column(Modifier.semantics(properties = CachedMediaLogger(current.downloads.totalBytes, current.downloads.usage) as SemanticsPropertyReceiver.() -> Unit).padding(18.dp)) {
                    AppText("Cached media", AppTypography.title)
                    AppText("Copies kept for quicker loading", AppTypography.caption, AppColors.muted(), Modifier.padding(top = 3.dp))
                    // The empty string hides the usage line until loading or a cleanup has set it.
                    if (usageText.value.isNotEmpty()) AppText(usageText.value, AppTypography.label, AppColors.muted(), Modifier.padding(top = 3.dp))
                    // Only kinds holding at least one byte can be picked.
                    val offered = current.downloads.usage.filter { it.bytes > 0L }.map { it.kind }.toMutableSet()
                    // Keyed on the set's contents, so the toggle is rebuilt only when the
                    // non-empty kinds change, for example after a cleanup empties one.
                    val toggle = remember(offered) { CacheKindToggle(offered, selectedState, busyState) }
                    for (usage in current.downloads.usage) {
                        // A row is marked while picked or while being cleared. It takes taps only
                        // when nothing runs and its kind holds bytes.
                        CacheUsageRow(usage, media, usage.kind in selected || usage.kind in cleaningState.value, !busy && usage.bytes > 0L, { toggle(usage.kind) }, 0)
                    }
                    if (resultText.value.isNotEmpty()) AppText(resultText.value, AppTypography.body, AppColors.success(), Modifier.padding(top = 8.dp))
                    if (errorText.value.isNotEmpty()) AppText(errorText.value, AppTypography.body, AppColors.error(), Modifier.padding(top = 8.dp))
                    // Needs at least one picked kind and no cleanup running.
                    PrimaryButton("Clear selected", Modifier.fillMaxWidth().padding(top = 12.dp), enabled = selected.isNotEmpty() && !busy) {
                        // Copied before the picked set is emptied below, and ToggleActions, which
                        // is given selectedState, runs before that emptying too.
                        cleaningState.value = selected.toList()
                        ToggleActions(selectedState as MutableState<Any?>, requestState, 4)()
                        selected = emptySet()
                    }
                }
            }
            SettingsCard(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(18.dp)) {
                    AppText("Automatic cleanup", AppTypography.title)
                    AppText("Downloaded media limit", AppTypography.label, AppColors.muted(), Modifier.padding(top = 10.dp))
                    // Limits are in bytes: 256 × 1,048,576 gives 268,435,456 for "256 MB". The
                    // choice with value 0 is labelled "No limit".
                    Choices(
                        listOf(256 * 1048576L to "256 MB", 512 * 1048576L to "512 MB", 1024 * 1048576L to "1 GB", 2048 * 1048576L to "2 GB", 4096 * 1048576L to "4 GB", 0L to "No limit"),
                        policy.limitBytes, !busy,
                    ) { limit ->
                        policy = MediaCachePolicy(limit, policy.keepDays)
                        val next = policy
                        // The new limit keeps the current keepDays, is stored in the page state
                        // and starts a cleanup at once. Both lists stay disabled while busy is
                        // true.
                        clean(CachePolicyWrapper(next))
                    }
                    AppText("Keep unused downloads", AppTypography.label, AppColors.muted(), Modifier.padding(top = 10.dp))
                    // The "Forever" choice has value 0. Choosing an age keeps limitBytes and takes
                    // the same path as the limit.
                    Choices(listOf(7 to "7 days", 30 to "30 days", 90 to "90 days", 0 to "Forever"), policy.keepDays, !busy) { days ->
                        policy = MediaCachePolicy(policy.limitBytes, days)
                        val next = policy
                        clean(CachePolicyWrapper(next))
                    }
                }
            }
            // The navigation-bar inset plus 32 dp lets the last card scroll clear of the system
            // bar.
            Spacer(Modifier.navigationBarsPadding().height(32.dp))
        }
    }
}

/** One choice of [options] per row, [chosen] marked: the first commit's selector over their labels. */
@Composable
private fun <T> Choices(options: List<Pair<T, String>>, chosen: T, enabled: Boolean, onChoose: (T) -> Unit) {
    // The selector works on labels only, so values are mapped to labels here and back again in the
    // callback.
    val labels = options.map { it.second }
    // The marked label belongs to the first option equal to chosen, or is null if none matches; a
    // stored limit of 300 MB would mark nothing. A label maps back to the first option carrying
    // it, and options.first throws NoSuchElementException for a label not in the list.
    ContentWrapper(labels, options.firstOrNull { it.first == chosen }?.second, enabled, { label: Any? -> onChoose(options.first { it.second == label }.first) }, 1).content()
}
