/*
 * Gives Compose components a frosted-glass look, using a ThemeHolder as the shared backdrop.
 * applyBackdrop draws the holder's render node over the source content and records the source
 * coordinates. glass tracks each component's root position and hands both to the blur drawing.
 * Without API 31 or a recorded node, glass falls back to a near-opaque fill. GlassSection becomes
 * a plain column when glass is off.
 */
package app.ui4

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun Modifier.glass(
    backdrop: ThemeHolder,
    shape: Shape,
    color: Color,
    tint: Color
): Modifier {
    // Passed on as dp, so the blur radius follows screen density.
    val blurRadius = 22f
    // The blurred backdrop needs RenderEffect (API 31) and a recorded backdrop node.
    if (Build.VERSION.SDK_INT >= 31 && backdrop.renderNode != null) {
        val layerCache = remember { RenderHolder() }
        val position = remember { mutableStateOf(Offset.Zero) }
        // Stores the root position on every layout pass so the blur drawing can line the backdrop
        // up with this component.
        val trackPosition = remember<(LayoutCoordinates) -> Unit> {
            { coordinates -> position.value = coordinates.positionInRoot() }
        }
        val clipped = this.onGloballyPositioned(trackPosition).clip(shape)
        // Position is passed as a state object rather than used as a key, so moving the component
        // does not rebuild the draw lambda.
        val drawGlass = remember(tint, layerCache, backdrop, blurRadius, color) {
            BlurBehindDrawLambda(tint, layerCache, backdrop, blurRadius.dp, color, position)
        }
        return clipped.drawBehind(drawGlass)
    }
    // Keeps at least 94% opacity. A color with alpha 0.3 is drawn at 0.94, and an opaque one stays
    // at 1.
    return this.clip(shape).background(color.copy(alpha = max(color.alpha, 0.94f)), RectangleShape)
}

@Composable
fun GlassSection(
    glassEnabled: Boolean,
    modifier: Modifier = Modifier,
    header: @Composable ColumnScope.() -> Unit,
    content: @Composable BoxScope.(Dp) -> Unit
) {
    if (!glassEnabled) {
        Column(modifier = modifier) {
            header()
            // The header keeps its natural height and the body takes all remaining space. Content
            // receives 0.dp in this path.
            Box(modifier = Modifier.weight(1f).fillMaxSize()) {
                content(0.dp)
            }
        }
        return
    }
    // Remembered without keys, so the same backdrop holder survives recomposition of the section.
    val backdrop = remember { ThemeHolder() }
    val dim = contentColor()
    val background = AppPalette.background()
    val measurePolicy = remember(dim, background, header, content) {
        GlassSectionMeasurePolicy(backdrop, dim, background, header, content)
    }
    SubcomposeLayout(modifier = modifier, measurePolicy = measurePolicy)
}

fun Modifier.applyBackdrop(
    backdrop: ThemeHolder, 
    enabled: Boolean
): Modifier {
    var result = this
    if (enabled) {
        // The node is read once, when the modifier is built. If it is null then, nothing is drawn
        // until the modifier is created again.
        val node = backdrop.renderNode
        if (node != null) {
            result = this
                .onGloballyPositioned { coordinates -> backdrop.sourceCoordinates = coordinates }
                .drawWithContent {
                    drawContent()
                    // Drawn after drawContent, so the node's recording lands on top of this
                    // component's own content.
                    drawIntoCanvas { canvas -> canvas.nativeCanvas.drawRenderNode(node) }
                }
        }
    }
    return result
}

fun contentColor(): Color {
    // Dark backgrounds (luminance below 0.5) get the card color at half alpha. Light backgrounds
    // get white at 55%.
    return if (AppPalette.background().luminance() < 0.5f) {
        AppPalette.card().copy(alpha = 0.5f)
    } else {
        Color.White.copy(alpha = 0.55f)
    }
}

/**
 * Readers get RectangleShape when no provider sets a shape.
 */
val LocalGlassShape = staticCompositionLocalOf<Shape> { RectangleShape }
