/*
 * Composes the chat tab as a horizontal pager driven by the PagerState held in navController, and
 * takes over back presses while that pager is away from its first page. Every page is drawn by
 * ChatPagerPage with the same pager state, Animatable, uiState, onOpen, navigator and reselected
 * values. Swiping is allowed only while uiState holds null. A back press launches onBack in the
 * viewModel coroutine scope.
 */
package app.ui4

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class ChatScreenLambda2(
    private val navController: PagerState,
    private val viewModel: CoroutineScope,
    private val onBack: suspend CoroutineScope.() -> Unit,
    private val uiState: MutableState<Pair<*, *>?>,
    private val modifier: Animatable<Float, AnimationVector1D>,
    private val onOpen: (String) -> Unit,
    private val navigator: NavHostController,
    private val reselected: MutableState<Int?>,
) {

    @Composable
    operator fun invoke(chatTabsView: AnimatedContentScope, items: NavBackStackEntry) {
        // A non-null pair in uiState turns off swiping between pages for as long as it stays set.
        val error = uiState.value
        HorizontalPager(
            state = navController,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 2,
            userScrollEnabled = error == null,
            key = { it },
        ) { page ->
            ChatPagerPage(page, navController, modifier, uiState, onOpen, navigator, reselected)
        }
        // Back returns from any page other than the first one.
        val visible = navController.currentPage != 0
        // The handler callback is not a suspend context, so onBack runs as a new coroutine
        // launched in viewModel.
        BackHandler(visible) { viewModel.launch(block = onBack) }
    }
}
