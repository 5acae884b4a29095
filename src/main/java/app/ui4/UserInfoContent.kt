/*
 * Draws a square profile header: an image loaded from title fills the available width, and a 132
 * dp strip along its bottom shows a blurred copy of the same image under a dark gradient, with two
 * lines of white text from userState. The float and text states are passed into remembered layer,
 * positioning and click objects, which are created once and keep the holders they were first
 * given.
 */
package app.ui4

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.dallevio.mellatix.data.User

class UserInfoContent(
    private val nameState: MutableState<String>,
    private val sendAction: FloatState,
    private val onEdit: FloatState,
    private val phoneState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val timerState: MutableState<String>,
    private val title: String,
    private val padding: Float,
    private val userState: MutableState<User?>
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        BoxWithConstraintsScope: BoxWithConstraintsScope
    ) {
        // The header is a square as wide as the available space
        val imageSize = BoxWithConstraintsScope.maxWidth
        // remember has no keys, so this layer and the position callback below are created once; if
        // different state objects are passed later, they keep the first ones.
        val headerLayer = remember { HeaderImageLayer(nameState, sendAction, onEdit) }
        val onHeaderPositioned = remember { HeaderPositionCallback(phoneState) }
        // The result of r1.r_2 is cast to a no-argument function; only the function shape is
        // checked at run time, not its return type.
        @Suppress("UNCHECKED_CAST")
        val onHeaderClick = remember { r1.r_2(26, phoneState, codeState, timerState) as () -> Unit }
        Box(
            modifier = Modifier.size(imageSize)
                .graphicsLayer(headerLayer)
                .onGloballyPositioned(onHeaderPositioned)
                .clickableWithScale(false, 1f, onHeaderClick)
        ) {
            // Crop scales the image to cover the square and trims the overflow, so any aspect
            // ratio fills the header.
            AsyncImage(
                model = title,
                contentDescription = null,
                imageLoader = imageLoader(),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Blurred strip at the bottom of the header, holding the user's name
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(132.dp)
                    .clipToBounds()
                    .graphicsLayer(remember { BlurStripLayer(sendAction, 1) }),
            ) {
                // The copy is forced to the full header size and aligned to the bottom, so its
                // lower 132 dp line up with the sharp image beneath, and the strip's clipToBounds
                // cuts off the rest. The Rectangle edge treatment keeps the blur from fading to
                // transparent at the edges.
                AsyncImage(
                    model = title,
                    contentDescription = null,
                    imageLoader = imageLoader(),
                    modifier = Modifier.requiredSize(imageSize)
                        .align(Alignment.BottomCenter)
                        .graphicsLayer(HeaderLambdas.blurredImageLayer)
                        .drawWithContent(HeaderLambdas.blurredImageDraw)
                        .blur(22.dp, BlurredEdgeTreatment.Rectangle),
                    contentScale = ContentScale.Crop
                )
                // Runs from transparent at the top of the strip to 55 percent black at the bottom,
                // darkening the area behind the white text.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.55f)))
                    )
                )
                // Keyed on padding, so the text layer is rebuilt when padding changes; the cast is
                // unchecked like the click callback.
                @Suppress("UNCHECKED_CAST")
                val textLayer = remember(padding) { l1.q1_2(padding, onEdit, 3) as (GraphicsLayerScope) -> Unit }
                Column(
                    modifier = Modifier.align(Alignment.BottomStart)
                        .graphicsLayer(textLayer)
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.Companion.Start,
                ) {
                    val user = userState.value
                    // With no user, the name line gets an empty string rather than being left out.
                    val name: String = user?.b() ?: ""
                    // basicMarquee scrolls the name sideways when it is wider than the column.
                    AppText(
                        name,
                        titleTextStyle,
                        Color.White,
                        Modifier.basicMarquee(),
                        1
                    )
                    // Reads userState again rather than reusing user, giving the same user within
                    // one composition, and an empty string when there is none.
                    val nickname: String = userState.value?.g() ?: ""
                    AppText(
                        nickname,
                        subtitleTextStyle,
                        Color.White.copy(alpha = 0.8f),
                        Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
    }
}
