package app.ui4

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import contacts.ContactsRouteLambda
import kotlinx.coroutines.CoroutineScope
import app.ui4.NavLambda

fun NavGraphBuilder.AppNavGraphBuilder(hostState: Any, scope: CoroutineScope, onChatOpen: (String, String?) -> Unit, state: MutableState<Boolean>, preferences: Any, onPick: (String?) -> Unit, navigator: NavHostController) {
    composable(route = "chats", exitTransition = settingsExitTransition, popEnterTransition = callsPopUp) { ChatScreenLambda2(hostState, scope, onChatOpen, state, preferences, onPick, navigator) }
    // picking is a Boolean query argument that defaults to false when the route omits it.
    composable(route = "contacts?picking={picking}", arguments = listOf(navArgument(name = "picking") {
        type = NavType.BoolType
        defaultValue = false
    })) { ContactsRouteLambda(onPick, 2, navigator) }
    // Settings pages are dialog destinations; each passes its own integer to RouteContentLambda.
    Dialog(route = "settings/media") { RouteContentLambda(navigator,3) }
    Dialog(route = "settings/notifications") { RouteContentLambda(navigator,4) }
    Dialog(route = "settings/appearance") { RouteContentLambda(navigator,5) }
    Dialog(route = "settings/privacy") { RouteContentLambda(navigator,6) }
    // about goes through NavLambda with onPick instead of RouteContentLambda.
    Dialog(route = "settings/about") { NavLambda(navigator,16, onPick) }
    Dialog(route = "settings/devices") { RouteContentLambda(navigator,0) }
    Dialog(route = "settings/profile") { RouteContentLambda(navigator,1) }
    // id is a required path segment; at is a query argument configured by atArgument.
    composable(route = "chat/{id}?at={at}", arguments = listOf(navArgument(name = "at", builder = atArgument)), enterTransition = detailsExitTransition, popExitTransition = profileExitTransition) { ComposableRoute(navigator, 0) }
    composable(route = "details/{id}", enterTransition = chatExitTransition, popExitTransition = mediaExitTransition) { ComposableRoute(navigator, 1) }
    // conversation is a query argument configured by conversationArgument.
    composable(route = "people?conversation={conversation}", arguments = listOf(navArgument(name = "conversation", builder = conversationArgument)), enterTransition = callsEnterSlide, popExitTransition = callsEnterTransition) { ComposableRoute(navigator, 2) }
}
