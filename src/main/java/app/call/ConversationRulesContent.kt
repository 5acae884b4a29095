/*
 * Renders a group's rules text and, when editing is allowed, a tappable row that opens the rules
 * editor by setting a flag in state the caller passes in and owns.
 */
package app.call

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.cache.ui.ComposeUtil
import app.ui4.AppColors
import app.ui4.AppTypography as MellatixTypography
import app.ui4.AppIcon as Icon
import app.ui4.MellatixText as Text
import app.ui.clickableItem
import com.dallevio.mellatix.data.Conversation

/**
 * The group's rules, or a placeholder when there are none. The button to write
 * or change them shows only when both [canEditRules] and [showCreateRulesButton] hold.
 */
@Composable
internal fun ConversationRulesContent(
    conversation: Conversation,
    canEditRules: Boolean,
    showCreateRulesButton: Boolean,
    showRulesEditor: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // Null and blank rules are treated alike throughout: both show the placeholder in the
        // muted colour and label the button for writing rather than changing, so rules of only
        // spaces still count as none.
        val rules = conversation.rules
        Text(
            text = rules?.takeIf { it.isNotBlank() } ?: "This group asks nothing of its members yet.",
            style = MellatixTypography.bodyLarge,
            color = if (rules.isNullOrBlank()) AppColors.muted else AppColors.onSurface
        )

        if (canEditRules && showCreateRulesButton) {
            // Modifier order matters here: the outer padding spaces the row, the clip comes before
            // the click handler, and the inner padding sits inside the rounded, clickable area;
            // the remembered lambda only ever sets the flag to true, so nothing in this function
            // closes the editor again.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .clickableItem(true, null, remember { { showRulesEditor.value = true } })
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(ComposeUtil.CheckIcons.edit(), AppColors.highlight, 16.dp)
                Text(
                    text = if (rules.isNullOrBlank()) "Write the rules" else "Change the rules",
                    style = MellatixTypography.bodyMedium,
                    color = AppColors.highlight,
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
        }
    }
}
