/*
 * Navigates to a route made by appending the string argument to a prefix that routeType chooses.
 */
package app.ui4

import androidx.navigation.NavHostController

class RouteNavigator(
    private val navigator: NavHostController,
    private val routeType: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Types 0, 3 and 4 all open details, while 1 and any unlisted value open chat, each with
        // different nav options.
        when (routeType) {
            0 -> navigator.navigate("details/" + it)
            1 -> navigator.navigate("chat/" + it, conversationNavOptions)
            2 -> navigator.navigate("people?conversation=" + it)
            3 -> navigator.navigate("details/" + it)
            4 -> navigator.navigate("details/" + it)
            else -> navigator.navigate("chat/" + it, chatNavOptions)
        }
    }
}
