/*
 * Runs one navigation step on a NavHostController chosen by index. Indexes 0 to 6, negative values
 * and anything above 15 pop the back stack. Indexes 7 to 15 navigate to a fixed route, each with
 * an options object except index 10.
 */
package app.room.connection

import kotlin.jvm.internal.Lambda
import ui.RouteOptions
import ui.SettingsRouteOptions

class SettingsNavigationFunction(
    val navController: androidx.navigation.NavHostController,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Always returns Unit, so callers get no result from the navigation call.
     */
    override fun invoke(): Any {
        val a = Unit
        run()
        return a
    }

    fun run() {
        val q: androidx.navigation.NavController = navController
        when (index) {
            // popBackStack's Boolean result is dropped, so an empty back stack gives the caller no
            // signal.
            0, 1, 2, 3, 4, 5, 6 -> q.popBackStack()
            // Index 7 takes its options from RouteOptions, while the other routes take theirs from
            // SettingsRouteOptions.
            7 -> q.navigate("settings/devices", RouteOptions.callsDefault)
            8 -> q.navigate("settings/profile", SettingsRouteOptions.profile)
            9 -> q.navigate("contacts?picking=true", SettingsRouteOptions.contactPicker)
            10 -> q.navigate("people")
            11 -> q.navigate("settings/media", SettingsRouteOptions.media)
            12 -> q.navigate("settings/notifications", SettingsRouteOptions.notifications)
            13 -> q.navigate("settings/appearance", SettingsRouteOptions.appearance)
            14 -> q.navigate("settings/privacy", SettingsRouteOptions.privacy)
            15 -> q.navigate("settings/about", SettingsRouteOptions.about)
            else -> q.popBackStack()
        }
    }
}
