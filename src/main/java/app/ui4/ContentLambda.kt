/*
 * Packs several small Compose callbacks into one function type, chosen by index; the companion
 * object exposes one named instance per index. Indexes 0–2 return list keys or content-type
 * strings, 3 and 5 set graphics-layer properties, 4 and 6 draw, and any other index builds an
 * AnimatedContent transition. The input is cast to the type its branch expects, so passing the
 * wrong scope throws ClassCastException. The drawing and layer branches return Unit.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Any index outside 0–6 falls through to the transition branch; screenTransition uses 7.
 */
class ContentLambda(
    private val index: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> "message"
            // Indexes 1 and 2 share personLabel, which gives a per-user string only for index 1.
            // So personKey yields "person:" plus the id, while personContentType always yields
            // "person".
            1 -> personLabel(input as UserRecord)
            2 -> personLabel(input as UserRecord)

            3 -> {
                (input as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }

            4 -> {
                // Fades the content out towards the bottom edge
                with(input as ContentDrawScope) {
                    drawContent()
                    // With DstIn, content stays where the gradient is opaque. Content is kept
                    // fully above height minus 132dp, fades out by height minus 70dp and is gone
                    // below that. For an 800dp height, it is fully visible to 668dp and gone from
                    // 730dp.
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(Color.Black, Color.Transparent),
                            startY = size.height - 132.dp.toPx(),
                            endY = size.height - 70.dp.toPx(),
                        ),
                        blendMode = BlendMode.DstIn,
                    )
                }
                Unit
            }

            5 -> {
                (input as GraphicsLayerScope).alpha = 0.0f
                Unit
            }

            6 -> {
                with(input as DrawScope) {
                    val startColor = AppColors.success().copy(alpha = 0.22f)
                    val leftColor = AppColors.accent().copy(alpha = 0.06f)
                    val bottomColor = AppColors.background().copy(alpha = 0.0f)

                    // The gradient and the circle share a center at 38% of the height and a radius
                    // of 75% of the width. For a width of 400 that is a radius of 300 centered at
                    // x 200, shading from 22% success through 6% accent to transparent.
                    drawCircle(
                        brush = Brush.radialGradient(
                            listOf(startColor, leftColor, bottomColor),
                            center = Offset(size.width / 2, size.height * 0.38f),
                            radius = size.width * 0.75f,
                        ),
                        radius = size.width * 0.75f,
                        center = Offset(size.width / 2, size.height * 0.38f),
                    )
                }
                Unit
            }

            else -> {
                val scope = input as AnimatedContentTransitionScope<*>
                // authStep orders the two states; equal steps count as forward.
                val forward = authStep(scope.initialState as AuthAction) <= authStep(scope.targetState as AuthAction)
                val slideSpec = tween<IntOffset>(durationMillis = 300, easing = FastOutSlowInEasing)
                val fadeSpec = tween<Float>(durationMillis = 220)
                // SlideOffset, given 1 or 2 and the direction, supplies the entering and leaving
                // offsets. Slides last 300 ms with FastOutSlowIn easing, while both fades last 220
                // ms.
                with(scope) { (slideInHorizontally(slideSpec, SlideOffset(1, forward)) + fadeIn(fadeSpec)) togetherWith
                    (slideOutHorizontally(slideSpec, SlideOffset(2, forward)) + fadeOut(fadeSpec)) using
                    // clip = false lets content draw outside the container while its size animates
                    // with the shared sizeSpec.
                    SizeTransform(clip = false, sizeAnimationSpec = TransitionLambdas.sizeSpec) }
            }
        }
    }

    /**
     * Only index 1 yields an id-specific label; all other indexes give "person".
     */
    fun personLabel(yl: UserRecord): String {
        return when (index) {
            1 -> "person:" + yl.user.id
            else -> "person"
        }
    }

    companion object {
        val messageContentType = ContentLambda(index = 0)
        val personKey = ContentLambda(index = 1)
        val personContentType = ContentLambda(index = 2)
        val offscreenLayer = ContentLambda(index = 3)
        val bottomFade = ContentLambda(index = 4)
        val hiddenLayer = ContentLambda(index = 5)
        val backgroundGlow = ContentLambda(index = 6)
        val screenTransition = ContentLambda(index = 7)
    }
}
