/*
 * Mute-chat dialog content, chosen by kind. Kind 1 draws a rounded sheet with a title, a caption,
 * one tappable row per muteDurationOptions entry and a Cancel button. A tapped row sends its
 * Duration to onPick, and Cancel calls onDismiss. Kind 0 and the two other branches hand the same
 * callbacks to other composables. The secondary constructors either fix kind or take it from the
 * caller, and they decide whether selectedCount holds a count or flags.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import icons.muteOptionIcon
import java.time.Duration

internal class MuteDialogContent private constructor(
    private val kind: Int,
    // Number of selected chats for the sheet body; the caller's changed flags for the other kinds.
    private val selectedCount: Int,
    private val onPick: (Duration) -> Unit,
    private val onDismiss: () -> Unit,
) : (Composer, Int) -> Unit {

    constructor(selectedCount: Int, onPick: (Duration) -> Unit, onDismiss: () -> Unit) :
        this(1, selectedCount, onPick, onDismiss)

    /**
     * The arguments arrive in a different order from the primary constructor, and changed is
     * stored in the selectedCount slot; the caller's kind can select kind 0 or the else branch.
     */
    constructor(onDismiss: () -> Unit, onPick: (Duration) -> Unit, changed: Int, kind: Int) :
        this(kind, changed, onPick, onDismiss)

    constructor(onPick: (Duration) -> Unit, onDismiss: () -> Unit, changed: Int) :
        this(2, changed, onPick, onDismiss)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // The stored caller flags are passed with bit 0 set, not the flags of this invocation.
            0 -> ChoiceSheet(updateChangedFlags(1 or selectedCount), composer, onDismiss, onPick)
            1 -> {
                // If the low two bits of changed equal 2 and the composer allows skipping, the
                // body is not re-run and the group is closed as it stands.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Clipping comes before background so the fill follows the 28.dp corners, and the
                // border uses the same shape so it lines up with them.
                Column(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(28.dp))
                        .background(sheetBackgroundColor(), RectangleShape)
                        .border(1.dp, sheetBorderColor(), RoundedCornerShape(28.dp))
                        .padding(vertical = 20.dp)
                ) {
                    // For example, selectedCount 3 gives "Mute 3 chats", while 1 or 0 gives "Mute
                    // notifications".
                    val title = if (selectedCount > 1) "Mute $selectedCount chats" else "Mute notifications"
                    StyledText(title, titleTextStyle, modifier = Modifier.padding(horizontal = 24.dp))
                    StyledText(
                        "No notifications for new messages until then. Calls still ring.",
                        captionTextStyle,
                        secondaryTextColor(),
                        Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 10.dp),
                    )
                    // Rows appear in the list's order, and each entry is split into the shown
                    // label and the Duration sent on tap.
                    for ((label, duration) in muteDurationOptions) {
                        // The click lambda is remembered by onPick and duration, so the same
                        // instance is kept across recompositions until either one changes.
                        Row(
                            Modifier.fillMaxWidth()
                                .tappable(onClick = remember(onPick, duration) { { onPick(duration) } })
                                .padding(horizontal = 24.dp, vertical = 13.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            TintedIcon(muteOptionIcon(), secondaryTextColor(), 20.dp)
                            StyledText(label, optionTextStyle, primaryTextColor(), Modifier.padding(start = 16.dp))
                        }
                    }
                    Row(Modifier.fillMaxWidth().padding(start = 12.dp, top = 6.dp, end = 12.dp)) {
                        // Cancel calls only onDismiss; onPick is never called from this button.
                        SheetButton("Cancel", Modifier.fillMaxWidth(), onClick = onDismiss)
                    }
                }
            }
            // In this branch and the else branch, selectedCount holds the caller's changed flags,
            // which are passed on with bit 0 set.
            2 -> zb.b_2.m(updateChangedFlags(selectedCount or 1), composer, onDismiss, onPick)
            else -> fa.l_2.h(updateChangedFlags(selectedCount or 1), composer, onDismiss, onPick)
        }
    }
}
