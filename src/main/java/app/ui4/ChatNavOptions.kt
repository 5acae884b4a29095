package app.ui4

import androidx.navigation.NavOptionsBuilder

/** How a chat is opened from a list or a search: one entry per chat on top. */
val chatNavOptions: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }

/** How a chat is opened from a chat's details (a member's direct chat): one entry per chat on top. */
val conversationNavOptions: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
