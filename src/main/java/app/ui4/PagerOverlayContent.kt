/*
 * Draws the pager's top bar: a close button, a screenshot notice for the current item, a page
 * counter, and an actions button that only sets actionsOpen to true. The current page of
 * pagerState decides what shows, so the bar recomposes as the user swipes.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

// Top bar over the image pager: close button, screenshot notice, page counter and actions button.
@Composable
fun AnimatedVisibilityScope.PagerOverlayContent(background: Color,
                                                insets: ScreenInsets,
                                                contentColor: Color,
                                                onDismiss: () -> Unit,
                                                items: List<ImageTransfer>,
                                                pagerState: PagerState,
                                                actionHandler: ImageActionHandler?,
                                                actionsOpen: MutableState<Boolean>) {
    // The gradient darkens the top behind the controls and fades out downward. The insets.top
    // padding comes before the 12 dp padding, so the controls sit below the inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(background.copy(alpha = 0.55f), background.copy(alpha = 0.28f), Color.Transparent)
                )
            )
            .padding(top = insets.top)
            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OverlayIconButton(d0.d_2.l(), "Close", tint = contentColor, onClick = onDismiss)

        // items must be non-empty and currentPage must be in range, or the indexing throws.
        if (items[pagerState.currentPage].isScreenshot) {
            ScreenshotDisclosure(modifier = Modifier.padding(start = 10.dp))
        }

        // The counter is 1-based and hidden for a single item, so page 0 of 3 reads "1 of 3". The
        // clip comes before the background so the pill has rounded corners, and the inner padding
        // pads the text inside it.
        if (items.size > 1) {
            OverlayLabel("${pagerState.currentPage + 1} of ${items.size}",
                         OverlayTextStyles.counter,
                         contentColor,
                         Modifier
                             .padding(start = 12.dp)
                             .clip(RoundedCornerShape(10.dp))
                             .background(background.copy(alpha = 0.76f), RectangleShape)
                             .padding(horizontal = 10.dp))
        }

        // The weighted spacer pushes the actions button to the far end.
        Spacer(modifier = Modifier.weight(1f))

        if (actionHandler != null) {
            // remember keeps one lambda instance across recompositions.
            val openActions = remember { { actionsOpen.value = true } }
            OverlayIconButton(d0.d_2.o(), "What to do with this", tint = contentColor, onClick = openActions)
        }
    }
}
