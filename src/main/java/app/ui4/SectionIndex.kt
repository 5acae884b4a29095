/*
 * Groups items into letter sections and draws a section scrollbar for a lazy list. groupBySection
 * sorts with the shared comparator and buckets each item under the key from sectionKey, and
 * filterSections trims those groups. SectionScrollbar derives a scroll fraction and a fade state
 * from LazyListState and passes them, with its remembered drag state, to ScrollbarTrack.
 */
package app.ui4

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import sorting.NameComparator
import java.text.Normalizer

/**
 * Группировка списка по первой букве имени и скроллбар секций.
 */
object SectionIndex {
    val collatorBuffer = ThreadLocal.withInitial(CollatorSupplier())
    val sectionCache = NameComparator(24)

    // Размеры в dp.
    val scrollbarWidth = 40.dp
    val thumbRadius = 16.dp
    val thumbMinHeight = 1.5.dp
    val trackPadding = 10.dp
    val letterSize = 14.dp
    val headerHeight = 36.dp
    val bottomSpacing = 64.dp

    @Composable
    fun SectionScrollbar(
        state: LazyListState,
        modifier: Modifier = Modifier,
        onScroll: (Int) -> Unit = {},
    ) {
        val density = LocalDensity.current
        val haptic = LocalHapticFeedback.current
        val scope = rememberCoroutineScope()
        val isDragging = remember { mutableStateOf(false) }
        val dragOffset = remember { mutableFloatStateOf(0f) }
        val activeLetter = remember { mutableStateOf<String?>(null) }
        val activeIndex = remember { mutableIntStateOf(0) }

        val layoutInfo = state.layoutInfo
        val totalCount = layoutInfo.totalItemsCount
        val visibleItems = layoutInfo.visibleItemsInfo
        val visibleCount = visibleItems.size
        val hiddenCount = totalCount - visibleCount
        // hiddenCount is the number of items off screen. canScroll is false for an empty list or
        // when all items fit, which pins fraction at 0 and keeps the scrollbar faded out.
        val canScroll = visibleCount > 0 && hiddenCount > 0
        // Доля прокрутки (0..1) по первому видимому элементу и его смещению.
        val fraction = if (!canScroll) {
            0f
        } else {
            val itemSize = visibleItems.last().size
            // The last visible item's size serves as the item height, clamped to at least 1 so the
            // division never uses zero. Example: 100 items, 10 visible, first index 45, offset 30
            // and size 60 give (30/60 + 45) / 90 ≈ 0.505.
            val divisor = if (itemSize >= 1) itemSize else 1
            ((state.firstVisibleItemScrollOffset.toFloat() / divisor + state.firstVisibleItemIndex) / hiddenCount)
                .coerceIn(0f, 1f)
        }

        val visible = remember { mutableStateOf(false) }
        val isScrolling = state.isScrollInProgress
        // Visibility follows scrolling or dragging, and the effect restarts whenever either key
        // changes.
        LaunchedEffect(isScrolling, isDragging.value) {
            visible.value = isScrolling || isDragging.value
        }
        // The scrollbar fades in over 110 ms while visible and fades out over 420 ms otherwise.
        val alpha = animateFloatAsState(
            targetValue = if (visible.value && canScroll) 1f else 0f,
            animationSpec = tween(if (visible.value) 110 else 420),
            label = "scrollbar",
        )

        BoxWithConstraints(modifier) {
            ScrollbarTrack(
                density,
                totalCount,
                visibleCount,
                scope,
                state,
                onScroll,
                hiddenCount,
                isScrolling,
                haptic,
                fraction,
                dragOffset,
                activeIndex,
                activeLetter,
                visible,
                alpha,
                isDragging,
            )
        }
    }

    /**
     * Сортирует элементы по имени и группирует их по первой букве имени.
     */
    @JvmStatic
    fun <T> groupBySection(items: List<T>, name: (T) -> String): List<LetterGroup> {
        // Items are sorted first, so the linked map creates groups in the order their keys first
        // appear in sorted order.
        val sorted = items.sortedWith(compareBy(sectionCache, name))
        val grouped = linkedMapOf<String, MutableList<T>>()
        sorted.forEach { item ->
            val letter = sectionKey(name(item))
            grouped.getOrPut(letter) { mutableListOf() }.add(item)
        }
        return grouped.entries.map { LetterGroup(it.key, it.value) }
    }

    /**
     * Нормализует первую букву имени; для пустого имени или не-буквы возвращает «#».
     */
    fun sectionKey(name: String): String {
        val source = name.trim()
        val first = source.firstOrNull()
        // A blank or whitespace-only name yields # because trim leaves nothing.
        if (first == null) return "#"

        // NFD splits accented letters, so for a Latin letter such as É the first char is the bare
        // E and the key is E.
        val normalized = Normalizer.normalize(first.toString(), Normalizer.Form.NFD)
        val base = normalized.firstOrNull() ?: first
        val letter = when {
            base in 'A'..'Z' || base in 'a'..'z' -> base
            // Ё and ё map to Е. Other non-Latin characters keep their original first character,
            // including decomposable ones such as й.
            first == '\u0401' || first == '\u0451' -> '\u0415'
            else -> first
        }
        val upper = Character.toUpperCase(letter)
        // Digits, punctuation and other non-letters fall into the # section.
        return if (Character.isLetter(upper)) upper.toString() else "#"
    }

    /**
     * Оставляет в секциях только элементы, прошедшие фильтр, и убирает пустые секции.
     * При enabled = true секции возвращаются без изменений.
     */
    fun filterSections(
        sections: List<LetterGroup>,
        applyFilter: (Any?) -> Boolean,
        enabled: Boolean,
    ): List<LetterGroup> {
        if (enabled) return sections
        return sections.mapNotNull { section ->
            val filtered = section.items.filter(applyFilter)
            // Sections left with no items after filtering are dropped.
            if (filtered.isEmpty()) null else LetterGroup(section.letter, filtered)
        }
    }
}
