package contacts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui4.ChatListContent

/**
 * The `contacts?picking={picking}` route: the contacts screen. Picking ("Start a chat") hands the
 * chat of the person picked to [onPick] in place of this page; otherwise it opens over it.
 */
class ContactsRouteLambda(
    private val onPick: (String) -> Unit,
    private val kind: Int,
    private val navigator: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val picking = entry.arguments?.getBoolean("picking") ?: false
        ChatListContent(
            isStartChat = picking,
            onOpenChat = { conversation ->
                if (picking) navigator.popBackStack()
                onPick(conversation.id)
            },
            onOpenDetails = { conversation -> onPick(conversation.id) },
        )
    }
}
