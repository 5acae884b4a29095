package app.ui4

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.dallevio.mellatix.MellatixApp

internal class ChatOpener(
    private val queryFlow: State<String?>,
    private val app: MellatixApp,
    private val chatStore: NavHostController,
    private val chatSelector: suspend (Int) -> Unit,
    private val scheduler: PagerState,
) {
    /** Opens the destination the query links to: a tab by its index, any other route through [chatStore]. */
    suspend fun open() {
        // A null query means there is no link, so nothing changes, not even the pending link.
        val tab = queryFlow.value ?: return
        // The pending link is cleared even when it then fails to resolve.
        app.pendingLink.value = null

        val target = DeepLinks.resolveLink(tab) ?: return
        // A route that is no tab gives -1 and is navigated to directly.
        val tabIndex = tabs.indexOfFirst { it.route == target }
        if (tabIndex < 0) {
            // A settings destination first brings page 2 into view.
            if (target.startsWith("settings/")) {
                scheduler.scrollToPage(2)
            }
            chatStore.navigate(
                target,
                navigateSingleTop,
            )
            return
        }

        // With chats open, the stack first returns to its root, so the chosen tab shows.
        chatStore.popBackStack("chats", false, false)
        chatSelector(tabIndex)
    }
}
