/*
 * Shows one page of the main pager, chosen by its index, inside a box that grows fainter as the
 * fade animation runs. Page 0 is the chats page and page 1 the list content. Any other index shows
 * settings, whose rows each navigate through a SettingsNavigationFunction built with a number.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.NavHostController
import app.room.connection.SettingsNavigationFunction

/**
 * One page of the main pager ([ChatScreenLambda2]): Chats, Contacts or Settings by [page], dimmed
 * while [pageFade] runs. [jump] is the (from, to) pair of a far tab jump, which the tab switch in
 * [ActionButton] doesn't publish.
 */
@Composable
fun ChatPagerPage(
    page: Int,
    pagerState: PagerState,
    pageFade: Animatable<Float, AnimationVector1D>,
    jump: MutableState<Pair<*, *>?>,
    openChat: (String) -> Unit,
    navController: NavHostController,
    reselectedTab: MutableState<Int?>,
) {
    // Alpha falls from 1 to 0.6 as pageFade goes from 0 to 1; for example, 0.5 gives 1 - 0.2 =
    // 0.8.
    Box(
        modifier = Modifier.fillMaxSize().graphicsLayer { alpha = 1f - 0.4f * pageFade.value },
    ) {
        Section {
            // Only 0 and 1 are matched, so 2 or any larger index shows settings.
            when (page) {
                0 -> ChatsPage(reselected = reselectedTab, onOpenChat = openChat, navController = navController)
                // Both the row tap and the details action call openChat with the chat's id, so
                // they lead to the same screen.
                1 -> ChatListContent(isStartChat = false, onOpenChat = { openChat(it.id) }, onOpenDetails = { openChat(it.id) })
                else -> SettingsScreen(
                    onMediaStorage = SettingsNavigationFunction(navController, 11)::run,
                    onNotifications = SettingsNavigationFunction(navController, 12)::run,
                    onAppearance = SettingsNavigationFunction(navController, 13)::run,
                    onPrivacy = SettingsNavigationFunction(navController, 14)::run,
                    onAbout = SettingsNavigationFunction(navController, 15)::run,
                    onDevices = SettingsNavigationFunction(navController, 7)::run,
                    onPersonalInfo = SettingsNavigationFunction(navController, 8)::run,
                )
            }
        }
    }
}
