package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each entry picks what the draw functions show, but drawGridItem and itemSpan give the same
 * result for every entry.
 */
enum class ComposableContentLambda {
    /** Round minimize button. */
    Minimize,

    /** Small muted icon. */
    Indicator,

    /** Loading spinner item in a list. */
    Loading,

    /** Empty row content. */
    EmptyRow,

    /** The "Rules" header item. */
    Rules,

    /** Attribution line in the emoji grid. */
    Emoji,

    /** A second "Rules" header item. */
    GroupRules,

    /** The "Who looks after it" header item. */
    Caretaker,

    /** Explains what admins may do. */
    Admins,

    /** Space at the bottom of a list. */
    BottomSpacer,

    /** Span of an emoji grid entry. */
    EmojiSpan,
    /**
     * The semicolon ends the entry list; Kotlin needs it before the enum's members.
     */
    ;

    @Composable
    fun drawVisibility(allExceptMiddle: AnimatedVisibilityScope) {
        // Only Minimize gets the button. Every other entry, including the list entries, draws the
        // 14 dp muted indicator.
        when (this) {
            Minimize -> {
                // A 44 dp circle at 25% black behind a 28 dp white icon.
                Box(
                    Modifier.size(44.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.25f))
                        .pressClickable(onClick = {}),
                    contentAlignment = Alignment.Center,
                ) {
                    AppIcon(LaptopIcons.Minimize, Color.White, 28.dp, contentDescription = "Minimize")
                }
            }
            else -> {
                AppIcon(LaptopIcons.Indicator, muted, 14.dp)
            }
        }
    }

    @Composable
    fun drawItem(fromFn: LazyItemScope) {
        // Rules and GroupRules share one header. Any entry not listed here, such as Minimize or
        // EmojiSpan, falls to the bottom spacer: the navigation bar inset plus 18 dp.
        when (this) {
            // Full-width row with 16 dp padding, so the 22 dp spinner sits centred.
            Loading -> Box(
                Modifier.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                LoadingSpinner(size = 22.dp)
            }
            Rules, GroupRules -> SectionHeader("Rules")
            Caretaker -> SectionHeader("Who looks after it")
            Admins -> Text(
                "Admins can rename the group, change its photo and rules, and add or remove people.",
                style = MellatixTypography.BodyMedium,
                color = secondary,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp)
            )
            else -> Spacer(Modifier.navigationBarsPadding().padding(bottom = 18.dp))
        }
    }

    /** Draws nothing on purpose. */
    @Composable
    fun drawRow(scope: RowScope) {
    }

    @Composable
    fun drawGridItem(scope: LazyGridItemScope) {
        // The same attribution line is drawn for every entry, whatever this is.
        Text(
            "Animated emoji by Google (Noto Emoji Animation), CC BY 4.0",
            style = MellatixTypography.BodyMedium,
            color = secondary,
            modifier = Modifier.padding(12.dp)
        )
    }

    /** Header entries take the full line, all others one cell. */
    fun itemSpan(scope: LazyGridItemSpanScope, index: Int, entry: EmojiEntry): GridItemSpan =
        GridItemSpan(if (entry is EmojiHeaderEntry) scope.maxLineSpan else 1)
}
