/*
 * Defines reusable navigation settings as lambda values: option builders that control back-stack
 * popping and single-top launches, setup for optional string arguments, enter and exit animations,
 * and a gradient backdrop. The chats transitions use a horizontal slide when the other side of the
 * navigation is a settings route, and a plain fade otherwise.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType

/**
 * The gradient runs from opaque white at the top into the background color, whose alpha grows from
 * 35% to 92% toward the bottom.
 */
val drawBackdrop1: DrawScope.() -> Unit = {
    drawRect(
        brush = Brush.verticalGradient(
            0f to Color.White,
            0.45f to AppColors.background.copy(alpha = 0.35f),
            0.8f to AppColors.background.copy(alpha = 0.7f),
            1f to AppColors.background.copy(alpha = 0.92f),
        ),
    )
}

/**
 * Single-top avoids pushing a second copy of a destination that is already on top.
 */
val navigateSingleTop: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}

/**
 * Pops every entry above chats but keeps chats itself, since popUpTo is not inclusive here.
 */
val navigateChats: NavOptionsBuilder.() -> Unit = {
    popUpTo("chats")
    launchSingleTop = true
}

/**
 * Same options as navigateChats.
 */
val navigateChatsRetry: NavOptionsBuilder.() -> Unit = {
    popUpTo("chats")
    launchSingleTop = true
}

/**
 * Default host transitions are a 140 ms fade in and a 110 ms fade out.
 */
val navHostEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    fadeIn(tween(140))
}

val navHostExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    fadeOut(tween(110))
}

/**
 * Makes the argument an optional string that is null when the route omits it.
 */
val navArgumentSetup: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
    defaultValue = null
}

/**
 * Slides in from a third of the width to the right while fading in; on a 1080px-wide container it
 * starts at 360px.
 */
val detailsEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideInHorizontally(tween(220, easing = FastOutSlowInEasing)) { it / 3 } + fadeIn(tween(150))
}

/**
 * Slides a third of the width to the right, slightly faster than the enter motion.
 */
val detailsExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutHorizontally(tween(180, easing = FastOutSlowInEasing)) { it / 3 } + fadeOut(tween(130))
}

/**
 * Same motion as the details transitions.
 */
val profileEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideInHorizontally(tween(220, easing = FastOutSlowInEasing)) { it / 3 } + fadeIn(tween(150))
}

val profileExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutHorizontally(tween(180, easing = FastOutSlowInEasing)) { it / 3 } + fadeOut(tween(130))
}

/**
 * Removes details/{id} along with everything above it, so the next screen replaces the details
 * screen instead of stacking on top of it.
 */
val popUpToSetup: NavOptionsBuilder.() -> Unit = {
    popUpTo("details/{id}") {
        inclusive = true
    }
    launchSingleTop = true
}

// Leaving towards a settings screen slides out to the left, otherwise fades out
val chatsExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    val route = targetState.destination.route
    if (route != null && route.startsWith("settings/")) {
        // The negative offset moves the screen left by a quarter of its width, for example -270px
        // on a 1080px width.
        slideOutHorizontally { -it / 4 } + fadeOut()
    } else {
        fadeOut(tween(110))
    }
}

/**
 * Same argument setup as navArgumentSetup.
 */
val settingsRouteArg: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
    defaultValue = null
}

/**
 * Rises from a quarter of the height below while fading in; the exit reverses this downward.
 */
val callsEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideInVertically { it / 4 } + fadeIn()
}

val callsExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutVertically { it / 4 } + fadeOut()
}

/**
 * Pops entries above chats while keeping chats; unlike navigateChats, it sets no single-top flag.
 */
val popUpToChats: NavOptionsBuilder.() -> Unit = {
    popUpTo("chats")
}

// Returning from a settings screen slides in from the left, otherwise fades in
val chatsEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    val route = initialState.destination.route
    if (route != null && route.startsWith("settings/")) {
        // The slide in from the left mirrors the slide out in chatsExitTransition.
        slideInHorizontally { -it / 4 } + fadeIn()
    } else {
        fadeIn(tween(140))
    }
}

/**
 * Both call option builders only set single-top.
 */
val callsSetup: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}

val callsDefault: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
