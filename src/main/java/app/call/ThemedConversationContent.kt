package app.call

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.ui.handle.SelectionHandleIcon

/** Provides [config] to the handle icon and tags the handle with its anchor for semantics. */
@Composable
internal fun ThemedConversationContent(
    config: q3.v2_2,
    modifier: Modifier,
    isWord: Boolean,
    offset: OffsetProvider,
    isStart: Boolean
) {
    // config reaches only what is composed inside this block.
    CompositionLocalProvider(q3.o1_2.p provides config) {
        // The semantics anchor and the icon's argument share one offset provider.
        SelectionHandleIcon(
            modifier.semantics(properties = SelectionAnchorLambda(offset, isStart, isWord)),
            l1.j0_2(13, offset),
            isWord
        )
    }
}
