package app.ui.conversation

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui4.AppPalette
import app.ui4.AppText
import app.ui4.AppTypography
import com.dallevio.mellatix.data.Conversation

/**
 * A group's rules in its details card: cut to three lines until [state] is set (a tap on them
 * sets or clears it while [enabled]); [showLabel] (an admin looks) names the card even when the
 * group has no rules yet.
 */
@Composable
fun ConversationSummary(conversation: Conversation, showLabel: Boolean, enabled: Boolean, state: MutableState<*>) {
    val rules = conversation.rules?.takeIf { it.isNotBlank() }
    val expanded = state.value == true
    if (rules != null || showLabel) AppText("Rules", AppTypography.labelMedium, AppPalette.mutedText())
    @Suppress("UNCHECKED_CAST")
    AppText(rules ?: "This group asks nothing of its members yet.", AppTypography.preview,
        if (rules == null) AppPalette.mutedText() else AppPalette.text(),
        Modifier.clickable(enabled) { (state as MutableState<Boolean>).value = !expanded },
        maxLines = if (expanded) Int.MAX_VALUE else 3)
}
