/*
 * Packs many small one-argument callbacks (navigation options, an argument setup, slide offsets
 * and transitions, a content transform, a scrim painter, labels, keys and a view factory) into one
 * class whose integer kind picks the behaviour in invoke. The companion holds a shared instance
 * per kind, and these are cast to typed functions such as (Int) -> Int where an API wants one. The
 * enter and exit transitions take other instances of this class as their offset functions. A
 * second constructor adds a navigator and a pick callback for renderRoute.
 */
package app.ui4

import android.content.Context
import android.view.TextureView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import com.dallevio.mellatix.data.CacheKind
import com.dallevio.mellatix.data.CacheUsage
import com.dallevio.mellatix.data.Message
import java.util.Locale
import kotlin.jvm.internal.Lambda

// One function object shared by many small one-argument lambdas; [kind] selects which one it is.
@Suppress("UNCHECKED_CAST")
class NavLambda(private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Null on companion instances; only the three-argument constructor sets this and onPick.
     */
    private var navigator: NavHostController? = null
    private var onPick: ((String) -> Unit)? = null

    /**
     * The settings/about route's content, the graph's `NavLambda(navigator, 16, onPick)`: a merged
     * composable lambda (its captures beside the kind, as RouteContentLambda's) that the renaming
     * put under this name. Its back arrow pops the route; its contact card opens a chat by onPick.
     */
    constructor(navigator: NavHostController, kind: Int, onPick: (String) -> Unit) : this(kind) {
        this.navigator = navigator
        this.onPick = onPick
    }

    @Composable
    fun renderRoute() {
        // Throws NullPointerException on an instance built with the one-argument constructor.
        val navigator = navigator!!
        AboutScreen.Content(onBack = { navigator.popBackStack() }, onOpenChat = onPick!!)
    }

    // Slide offsets: a quarter of the size upwards, or the full size.
    fun offsetFor(size: Int): Int = when (kind) {
        // -size / 4 truncates toward zero, so sizes 800 and 803 both give -200. Negative offsets
        // place content above and positive ones below.
        16, 18 -> -size / 4
        else -> size
    }

    fun enterTransition(scope: AnimatedContentTransitionScope<*>): EnterTransition = when (kind) {
        // Kind 15 enters from a full height below, and kind 19 from a quarter height above. The
        // unchecked casts hold because invoke returns the Int from offsetFor.
        15 -> slideInVertically(initialOffsetY = SLIDE_IN_FULL_OFFSET as (Int) -> Int) + fadeIn()
        else -> slideInVertically(initialOffsetY = SLIDE_IN_QUARTER_OFFSET as (Int) -> Int) + fadeIn()
    }

    fun exitTransition(scope: AnimatedContentTransitionScope<*>): ExitTransition = when (kind) {
        // Kind 17 leaves a quarter height upward, and kind 21 slides down by the full height.
        17 -> slideOutVertically(targetOffsetY = SLIDE_OUT_QUARTER_OFFSET as (Int) -> Int) + fadeOut()
        else -> slideOutVertically(targetOffsetY = SLIDE_OUT_FULL_OFFSET as (Int) -> Int) + fadeOut()
    }

    fun navigateOptions(builder: NavOptionsBuilder) {
        // Navigating to the destination already on top reuses it instead of stacking a copy.
        builder.launchSingleTop = true
    }

    /**
     * The argument is cast to the type its kind expects, so a mismatch throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0, 1, 2, 3, 4, 5, 6, 11 -> navigateOptions(p0 as NavOptionsBuilder)
        7 -> {
            // Nullable with a null default, so the route resolves when the argument is absent.
            val argument = p0 as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        // Kinds 16 and 18 give minus a quarter of the size, and the others return it unchanged.
        8, 9, 14, 16, 18, 20 -> offsetFor((p0 as Number).toInt())
        10 -> {
            // Only checks the type; kinds 23 and 27 likewise ignore their value.
            p0 as Boolean
            Unit
        }
        12 -> {
            // Incoming content fades in over 320 ms while growing from 96% scale, and outgoing
            // content fades out in 200 ms. The false passed to SizeTransform turns off clipping
            // while the size animates.
            with(p0 as AnimatedContentTransitionScope<*>) { (fadeIn(tween(320)) + scaleIn(tween(320, easing = FastOutSlowInEasing), initialScale = 0.96f)) togetherWith
                fadeOut(tween(200)) using
                SizeTransform(false, TransitionLambdas.sizeSpec as (IntSize, IntSize) -> FiniteAnimationSpec<IntSize>) }
        }
        13 -> {
            // Scrim that fades in over 56dp above the content and darkens towards its bottom.
            val scope = p0 as DrawScope
            val fadeHeight = with(scope) { 56.dp.toPx() }
            // Gradient stops are fractions of the span from -fadeHeight to the bottom. With a 112
            // px fade and a 288 px height the span is 400 px, so the 0.45 stop lands at 68 px.
            scope.drawRect(
                brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.45f to AppColors.background.copy(alpha = 0.35f),
                    0.8f to AppColors.background.copy(alpha = 0.7f),
                    1f to AppColors.background.copy(alpha = 0.92f),
                    startY = -fadeHeight,
                    endY = scope.size.height,
                ),
                topLeft = Offset(0f, -fadeHeight),
                size = Size(scope.size.width, scope.size.height + fadeHeight),
            )
            Unit
        }
        15, 19 -> enterTransition(p0 as AnimatedContentTransitionScope<*>)
        17, 21 -> exitTransition(p0 as AnimatedContentTransitionScope<*>)
        // After close, sends fail, but receivers still get the elements already sent.
        22 -> {
            (p0 as kotlinx.coroutines.channels.SendChannel<*>).close()
            Unit
        }
        23 -> {
            p0 as androidx.compose.ui.text.TextLayoutResult
            Unit
        }
        24 -> {
            val usage = p0 as CacheUsage
            "${usage.kind.label}: ${formatBytes(usage.bytes)}"
        }
        // Locale.ROOT keeps the result independent of the device locale, as with Turkish casing of
        // i.
        25 -> (p0 as CacheKind).label.lowercase(Locale.ROOT)
        // Coordinates are scaled by 4 and truncated, not rounded, so Offset(10.3, 5.6) gives 41 *
        // 1000003 + 22 = 41000145. Int arithmetic wraps once x * 4 passes 2147.
        26 -> {
            // Stable key for a position, rounded to a quarter pixel.
            val offset = p0 as Offset
            (offset.x * 4.0f).toInt() * 1000003 + (offset.y * 4.0f).toInt()
        }
        27 -> {
            (p0 as Number).toLong()
            Unit
        }
        28 -> TextureView(p0 as Context)
        else -> {
            // Kind 29 and any unmatched kind expect a Pair whose first element is a Message.
            val pair = p0 as Pair<*, *>
            "message:" + (pair.first as Message).id
        }
    }

    /**
     * One shared instance per kind 0 to 29; none of them may call renderRoute.
     */
    companion object {
        @JvmField val NAVIGATE_SINGLE_TOP_0 = NavLambda(0)
        @JvmField val NAVIGATE_SINGLE_TOP_1 = NavLambda(1)
        @JvmField val NAVIGATE_SINGLE_TOP_2 = NavLambda(2)
        @JvmField val NAVIGATE_SINGLE_TOP_3 = NavLambda(3)
        @JvmField val NAVIGATE_SINGLE_TOP_4 = NavLambda(4)
        @JvmField val NAVIGATE_SINGLE_TOP_5 = NavLambda(5)
        @JvmField val NAVIGATE_SINGLE_TOP_6 = NavLambda(6)
        @JvmField val NULLABLE_STRING_ARGUMENT = NavLambda(7)
        @JvmField val FULL_OFFSET_8 = NavLambda(8)
        @JvmField val FULL_OFFSET_9 = NavLambda(9)
        @JvmField val IGNORE_BOOLEAN = NavLambda(10)
        @JvmField val NAVIGATE_SINGLE_TOP_11 = NavLambda(11)
        @JvmField val CONTENT_TRANSFORM = NavLambda(12)
        @JvmField val BOTTOM_SCRIM = NavLambda(13)
        @JvmField val SLIDE_IN_FULL_OFFSET = NavLambda(14)
        @JvmField val ENTER_FROM_BOTTOM = NavLambda(15)
        @JvmField val SLIDE_OUT_QUARTER_OFFSET = NavLambda(16)
        @JvmField val EXIT_TO_TOP = NavLambda(17)
        @JvmField val SLIDE_IN_QUARTER_OFFSET = NavLambda(18)
        @JvmField val ENTER_FROM_TOP = NavLambda(19)
        @JvmField val SLIDE_OUT_FULL_OFFSET = NavLambda(20)
        @JvmField val EXIT_TO_BOTTOM = NavLambda(21)
        @JvmField val ITEM_ACTION = NavLambda(22)
        @JvmField val IGNORE_TEXT_RESULT = NavLambda(23)
        @JvmField val CACHE_USAGE_LABEL = NavLambda(24)
        @JvmField val CACHE_KIND_LABEL = NavLambda(25)
        @JvmField val OFFSET_KEY = NavLambda(26)
        @JvmField val IGNORE_LONG = NavLambda(27)
        @JvmField val TEXTURE_VIEW_FACTORY = NavLambda(28)
        @JvmField val MESSAGE_KEY = NavLambda(29)
    }
}
