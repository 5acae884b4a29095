package app.room.connection

import kotlin.jvm.internal.Lambda
import ui.RouteOptions
import ui.SettingsRouteOptions

class SettingsNavigationFunction(
    val navController: a8.c0_2,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val a = Unit
        run()
        return a
    }

    /**
     * Indices 0 to 6, and any unknown index, share one call. Indices 7 to 15 each pass one route
     * string with its options.
     */
    fun run() {
        val q: a8.q_2 = navController
        when (index) {
            0, 1, 2, 3, 4, 5, 6 -> q.k()
            7 -> q.i("settings/devices", RouteOptions.callsDefault)
            8 -> q.i("settings/profile", SettingsRouteOptions.profile)
            9 -> q.i("contacts?picking=true", SettingsRouteOptions.contactPicker)
            // Only index 10 goes through the static helper, with null options and 6 as the last
            // argument.
            10 -> a8.q_2.j(q, "people", null, 6)
            11 -> q.i("settings/media", SettingsRouteOptions.media)
            12 -> q.i("settings/notifications", SettingsRouteOptions.notifications)
            13 -> q.i("settings/appearance", SettingsRouteOptions.appearance)
            14 -> q.i("settings/privacy", SettingsRouteOptions.privacy)
            15 -> q.i("settings/about", SettingsRouteOptions.about)
            else -> q.k()
        }
    }
}
