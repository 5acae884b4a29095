/*
 * Places a footer in the top row at x = 0 or at the end of the placement width, and places the
 * bubble at the placement's x and y.
 */
package app.ui4

import androidx.compose.ui.layout.Placeable
import com.dallevio.mellatix.data.BubbleFooterPlacement

class FooterPlacementLayout(
    val footer: Placeable,
    val alignEnd: Boolean,
    val placement: BubbleFooterPlacement.Placement,
    val bubble: Placeable
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(layoutScope: Placeable.PlacementScope) {
        with(layoutScope) {
            // With alignEnd, the footer's right edge lines up with placement.width: a width of 300
            // and a footer of 80 give x = 220. Otherwise x is 0.
            val footerX = if (alignEnd) {
                placement.width - footer.width
            } else {
                0
            }
            // placeRelative mirrors x in right-to-left layouts, so end alignment follows the
            // layout direction.
            footer.placeRelative(footerX, 0, 0f)
            bubble.placeRelative(placement.x, placement.y, 0f)
        }
    }
}
