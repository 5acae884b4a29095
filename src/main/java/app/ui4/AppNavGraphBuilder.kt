/*
 * Registers the app's destinations on a NavGraphBuilder. Chats, contacts, chat, details and people
 * are animated composable screens, and the settings pages are dialogs. Every destination gets the
 * caller's navigator, and most route objects are told apart only by a small integer. Only chats
 * receives the pager state, coroutine scope and mutable states, so those values are shared between
 * the caller and the chats screen. onPick reaches contacts and about.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import contacts.ContactsRouteLambda
import kotlinx.coroutines.CoroutineScope

fun NavGraphBuilder.AppNavGraphBuilder(hostState: PagerState, scope: CoroutineScope, onChatOpen: suspend CoroutineScope.() -> Unit, state: MutableState<Pair<*, *>?>, preferences: Animatable<Float, AnimationVector1D>, onPick: (String) -> Unit, navigator: NavHostController, reselected: MutableState<Int?>) {
    // ChatScreenLambda2 returns a content lambda, which is invoked at once with the animated scope
    // and the back-stack entry. Chats leaves through chatsExitTransition and returns through
    // chatsEnterTransition.
    composable(route = "chats", exitTransition = chatsExitTransition, popEnterTransition = chatsEnterTransition) { ChatScreenLambda2(hostState, scope, onChatOpen, state, preferences, onPick, navigator, reselected)(this, it) }
    // picking is a Boolean query argument that defaults to false, so navigating to plain
    // "contacts" opens the route with picking false.
    composable(route = "contacts?picking={picking}", arguments = listOf(navArgument(name = "picking") {
        type = NavType.BoolType
        defaultValue = false
    })) { ContactsRouteLambda(onPick, 2, navigator)(this, it) }
    // Settings pages are dialog destinations the size of the screen; each passes its own integer to
    // RouteContentLambda; about goes through NavLambda with onPick instead.
    val page = DialogProperties(usePlatformDefaultWidth = false)
    dialog(route = "settings/media", dialogProperties = page) { RouteContentLambda(navigator, 3).renderRoute() }
    dialog(route = "settings/notifications", dialogProperties = page) { RouteContentLambda(navigator, 4).renderRoute() }
    dialog(route = "settings/appearance", dialogProperties = page) { RouteContentLambda(navigator, 5).renderRoute() }
    dialog(route = "settings/privacy", dialogProperties = page) { RouteContentLambda(navigator, 6).renderRoute() }
    dialog(route = "settings/about", dialogProperties = page) { NavLambda(navigator, 16, onPick).renderRoute() }
    dialog(route = "settings/devices", dialogProperties = page) { RouteContentLambda(navigator, 0).renderRoute() }
    dialog(route = "settings/profile", dialogProperties = page) { RouteContentLambda(navigator, 1).renderRoute() }
    // id is a required path segment; at is a query argument configured by navArgumentSetup.
    composable(route = "chat/{id}?at={at}", arguments = listOf(navArgument(name = "at", builder = navArgumentSetup)), enterTransition = detailsEnterTransition, popExitTransition = profileExitTransition) { ComposableRoute(navigator, 0)(this, it) }
    // With no argument list, id is read as a String, the navigation default for path arguments.
    // Chat and details share the same enter and pop-exit transitions.
    composable(route = "details/{id}", enterTransition = detailsEnterTransition, popExitTransition = profileExitTransition) { ComposableRoute(navigator, 1)(this, it) }
    // conversation is a query argument configured by settingsRouteArg.
    composable(route = "people?conversation={conversation}", arguments = listOf(navArgument(name = "conversation", builder = settingsRouteArg)), enterTransition = callsEnterTransition, popExitTransition = callsExitTransition) { ComposableRoute(navigator, 2)(this, it) }
}
