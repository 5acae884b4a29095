/*
 * Renders either one cell of an emoji grid or one page of a horizontal pager, chosen by a kind
 * that the public constructors set. Both forms share one set of private fields, so the pager
 * constructor stores the pager state in items, the page effect in owner and the navigator in
 * context. Grid cells show section headings or tappable emoji, and an emoji with variants opens a
 * popup on long press, tracked through the shared selectedKey. Pager pages apply a layer transform
 * and pick a page by index, wiring navigator actions into it.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import nav.NavigatorAction
import pager.PageLayerTransform

/**
 * Composable content for one emoji grid item (kind 0) or for one page of the
 * main horizontal pager (kind 1).
 */
class DeviceListContent private constructor(
    private val kind: Int,
    private val items: Any,
    private val owner: Any,
    private val onSelect: (String) -> Unit,
    private val context: Any,
    private val selectedKey: MutableState<String?>,
) {

    /**
     * Grid form: index selects an item from items, and owner supplies the variant lookup.
     */
    constructor(
        items: List<ActionMarker>,
        owner: ChatIndex,
        onSelect: (String) -> Unit,
        context: Context,
        selectedKey: MutableState<String?>,
    ) : this(0, items, owner, onSelect, context, selectedKey)

    /**
     * Pager form: the argument order differs from the stored fields, so check the mapping in the
     * delegation call before changing either.
     */
    constructor(
        pagerState: PagerState,
        pageEffect: Any,
        selectedKey: MutableState<String?>,
        onSelect: (String) -> Unit,
        navigator: Any,
    ) : this(1, pagerState, pageEffect, onSelect, navigator, selectedKey)

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        // Any kind other than 0 takes the pager branch.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val item = (items as List<ActionMarker>)[index]
                when (item) {
                    is SectionMarker -> {
                        // Section heading
                        AppText(
                            item.title.uppercase(),
                            HeaderTextStyle,
                            HeaderTextColor,
                            Modifier.padding(start = 8.dp, top = 12.dp, bottom = 6.dp),
                        )
                    }

                    is EmojiMarker -> {
                        // Variants are keyed by the emoji without the variation selector
                        val variants = (owner as ChatIndex).byId[item.emoji.replace("\uFE0F", "")]
                        val ctx = context as Context
                        // A tap always selects the emoji. A long press is attached only when
                        // variants exist, because a null onLongClick leaves it off. The long press
                        // stores a section-qualified key, so the same emoji in two sections opens
                        // only one popup.
                        Box(
                            modifier = Modifier
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(),
                                    onLongClick = variants?.let {
                                        { selectedKey.value = "${item.section}:${item.emoji}" }
                                    },
                                    onClick = { onSelect(item.emoji) },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            AppText(item.emoji, BodyTextStyle.copy(fontSize = 29.sp, lineHeight = 34.sp))
                            // The popup shows only while selectedKey equals this cell's
                            // section:emoji key. Dismissing it sets the key back to null, which
                            // hides it on the next recomposition.
                            if (variants != null && selectedKey.value == "${item.section}:${item.emoji}") {
                                // The negative 58 dp offset, converted to pixels with the current
                                // density, lifts the popup above the cell.
                                Popup(
                                    alignment = Alignment.TopCenter,
                                    offset = IntOffset(0, with(LocalDensity.current) { (-58).dp.roundToPx() }),
                                    onDismissRequest = { selectedKey.value = null },
                                ) {
                                    EmojiVariantsPopup(item, variants, onSelect, ctx, selectedKey)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                val pagerState = items as PagerState
                val navigator = context
                Box(
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer(
                            remember(pagerState, owner, index) {
                                // Remembered per pager state, page effect and index, so the
                                // transform object is reused across recompositions and rebuilt
                                // only when one of them changes.
                                PageLayerTransform(pagerState, owner, index, selectedKey, 4)
                            }
                        )
                ) {
                    // Index 0 shows the primary page, 1 the picker page, and every other index the
                    // menu page.
                    when (index) {
                        // Each navigator action is remembered against navigator, so the child
                        // pages get the same callback objects across recompositions instead of new
                        // ones each time.
                        0 -> PrimaryPage(
                            onSelect,
                            remember(navigator) { NavigatorBiAction(navigator, 2) },
                            remember(navigator) { NavigatorAction(navigator, 9) },
                            remember(navigator) { NavigatorAction(navigator, 10) },
                        )

                        1 -> PickerPage(
                            false,
                            onSelect,
                            remember(navigator) { NavigatorArgAction(navigator, 3) },
                        )

                        else -> MenuPage(
                            remember(navigator) { NavigatorAction(navigator, 11) },
                            remember(navigator) { NavigatorAction(navigator, 12) },
                            remember(navigator) { NavigatorAction(navigator, 13) },
                            remember(navigator) { NavigatorAction(navigator, 14) },
                            remember(navigator) { NavigatorAction(navigator, 15) },
                            remember(navigator) { NavigatorAction(navigator, 7) },
                            remember(navigator) { NavigatorAction(navigator, 8) },
                        )
                    }
                }
            }
        }
    }
}
