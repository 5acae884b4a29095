package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlin.math.abs

// A neighbouring page is scrolled to with an animation. A farther page plays the
// progress animation from 0 to 1 while the pair (current page, target page) is
// published, then jumps straight to the target and clears the pair again.
@OptIn(ExperimentalFoundationApi::class)
suspend fun CacheProgressCoroutine(
    listState: PagerState,
    animatable: Animatable<Float, AnimationVector1D>,
    resultState: MutableState<Pair<Int, Int>?>,
    currentIndex: Int,
) {
    val searchedIndex = listState.currentPage
    // While a jump is in progress the pair is set, so further requests are dropped.
    if (resultState.value != null) return
    // A distance of zero or one page animates directly, e.g. page 2 to page 3.
    if (abs(currentIndex - searchedIndex) <= 1) {
        listState.animateScrollToPage(currentIndex, 0.0f, spring())
        return
    }
    animatable.snapTo(0.0f)
    // The pair is published only after the progress is reset to 0.
    resultState.value = Pair(searchedIndex, currentIndex)
    try {
        val spec = tween<Float>(durationMillis = 320, easing = FastOutSlowInEasing)
        animatable.animateTo(1.0f, spec)
        listState.scrollToPage(currentIndex)
    } finally {
        resultState.value = null
    }
}
