package ui

import androidx.navigation.NavOptionsBuilder

/** Navigation options of the settings rows: each page opens once, reusing a matching top entry. */
object RouteOptions {
    @JvmField val callsDefault: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
}

/** The options each settings row navigates with (see [RouteOptions]). */
object SettingsRouteOptions {
    @JvmField val profile: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
    @JvmField val contactPicker: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
    @JvmField val media: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
    @JvmField val notifications: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
    @JvmField val appearance: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
    @JvmField val privacy: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
    @JvmField val about: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
}
