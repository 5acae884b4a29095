/*
 * Turns a chat-opening callback into navigation and renders one screen chosen by a fixed integer.
 * Invoking it with a chat id and a message id navigates to the chat route using the shared
 * chatNavOptions. renderRoute maps navigator to a screen and gives each screen a back callback
 * built from the same controller.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.nav.NavCallback
import app.ui.chat2.ChatUi
import app.ui.detail.detailScreen
import app.ui.primary.primaryScreen
import app.ui.secondary.secondaryScreen

class RouteContentLambda(
    private val screen: NavHostController,
    private val navigator: Int
) : (String, String) -> Unit {
    override fun invoke(chatId: String, at: String) {
        this.openChat(chatId, at)
    }

    fun openChat(chatId: String, highlightMessageId: String) {
        val options = chatNavOptions
        // For chatId 42 and message m7, the route becomes chat/42?at=m7.
        this.screen.navigate("chat/$chatId?at=$highlightMessageId", options)
    }

    @Composable
    fun renderRoute() {
        when (this.navigator) {
            0 -> {
                // Keyed only on the controller, so the callback is rebuilt only when a different
                // NavHostController arrives.
                val onBack = remember(screen) { NavCallback(screen, 2) }
                primaryScreen(onBack)
            }
            1 -> {
                val onBack = remember(screen) { NavCallback(screen, 3) }
                secondaryScreen(onBack)
            }
            3 -> {
                val onBack = remember(screen) { NavCallback(screen, 16) }
                detailScreen(onBack)
            }
            4 -> {
                val onBack = remember(screen) { NavCallback(screen, 17) }
                ChatUi.routeScreen(onBack)
            }
            5 -> {
                val onBack = remember(screen) { NavCallback(screen, 18) }
                AppearanceTopBar(onBack)
            }
            else -> {
                val onBack = remember(screen) { NavCallback(screen, 19) }
                PrivacyScreen(onBack)
            }
        }
    }
}
