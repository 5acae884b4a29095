/*
 * Renders one of three navigation destinations chosen by routeIndex, reading its arguments from
 * the back stack entry and wiring callbacks that navigate through the shared NavHostController.
 * invoke forwards to renderRoute, so an instance can serve as a destination's content lambda; the
 * AnimatedContentScope argument is not used.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.room.connection.SettingsNavigationFunction

class ComposableRoute(
    private val navController: NavHostController,
    private val routeIndex: Int
) {

    @Composable
    fun renderRoute(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        when (routeIndex) {
            0 -> {
                // The "id" argument is required: the !! operators throw if the arguments bundle or
                // the id is missing. The "at" argument is optional and may be null.
                val connId = entry.arguments!!.getString("id")!!
                val initialSection = entry.arguments?.getString("at")

                // Each callback is remembered with navController as its key, so it is created once
                // and rebuilt only when the controller changes. Each helper receives its own
                // integer argument.
                PermissionActions(
                    connectionId = connId,
                    onBack = remember(navController) { SettingsNavigationFunction(navController, 4)::run },
                    onNavigate = remember(navController) { RouteNavigator(navController, 0) },
                    initialSection = initialSection
                )
            }

            1 -> {
                // Same contract as route 0: a missing id throws.
                val id = entry.arguments!!.getString("id")!!

                ConversationScreen(
                    connectionId = id,
                    onBack = remember(navController) { SettingsNavigationFunction(navController, 5)::run },
                    onOpenServerProfile = remember(navController) { RouteNavigator(navController, 1) },
                    onOpenSettings = remember(navController) { RouteNavigator(navController, 2) }
                )
            }

            else -> {
                // The conversation argument is optional, and null passes straight through.
                // QuickRepliesScreen receives the controller itself instead of callbacks.
                val conversation = entry.arguments?.getString("conversation")

                Section {
                    QuickRepliesScreen(
                        conversation = conversation,
                        navController = navController
                    )
                }
            }
        }
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = renderRoute(scope, entry)
}
