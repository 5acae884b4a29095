/*
 * Holds the arguments of three composable pieces in one class, chosen by kind: a toggleable
 * modifier, a message metadata row, or a conversation card. Each secondary constructor fixes kind
 * and stores its inputs in the shared fields showLabel, enabled, source and extra, whose meaning
 * depends on kind. invoke casts the fields back to their types; for kind 0 it returns the
 * modifier, and the other kinds emit UI and return Unit.
 */
package app.ui.chat

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.icons.statusIconOf
import app.ui.common.ChatCard
import app.ui4.Bubble as MessageItem
import app.ui.common.MessageStatus
import app.ui4.AppText as MetaText
import app.ui4.AppIcon as StatusIcon
import app.ui.common.TextStyles
import app.ui4.MaterialComponents.timeOf as formatTime
import app.ui4.readTickColor as readReceiptColor
import app.ui.conversation.ConversationSummary
import com.dallevio.mellatix.data.Conversation
import androidx.compose.runtime.MutableState as f1_2

class ChatItemContent private constructor(
    val kind: Int,
    val showLabel: Boolean,
    val enabled: Boolean,
    val source: Any?,
    val extra: Any?
) {
    /**
     * Kind 2: source holds the conversation and extra the state, both handed on to
     * ConversationSummary.
     */
    constructor(conversation: Conversation, showLabel: Boolean, enabled: Boolean, state: f1_2<*>) :
        this(2, showLabel, enabled, conversation, state)

    /**
     * Kind 1: the message status goes in extra, and showLabel decides whether its icon is shown.
     */
    constructor(item: MessageItem, showLabel: Boolean, status: MessageStatus, enabled: Boolean) :
        this(1, showLabel, enabled, item, status)

    /**
     * Kind 0: the toggle's current value is kept in showLabel and the role in source.
     */
    constructor(value: Boolean, enabled: Boolean, role: Role?, onValueChange: (Boolean) -> Unit) :
        this(0, value, enabled, role, onValueChange)

    // kind 0: toggleable modifier, 1: message meta row, otherwise: conversation list item
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any?): Any? {
        return when (kind) {
            // The interaction source is remembered, so it survives recomposition while this call
            // keeps its place.
            0 -> Modifier.toggleable(
                value = showLabel,
                interactionSource = remember { MutableInteractionSource() },
                indication = LocalIndication.current,
                enabled = enabled,
                role = source as Role?,
                onValueChange = extra as (Boolean) -> Unit
            )
            1 -> {
                // The receiver must be the Color for the texts and icon, or the cast throws.
                val color = receiver as Color
                val item = source as MessageItem
                val editedAt = item.message.editedAt
                val message = item.message
                // "edited" appears only when the message was edited and isn't deleted.
                if (editedAt != null && !message.isDeleted) {
                    MetaText(
                        "edited",
                        TextStyles.meta.copy(fontWeight = FontWeight.Normal),
                        color,
                        Modifier.padding(end = 5.dp)
                    )
                }
                // The creation time always follows the optional edited label.
                MetaText(formatTime(message.createdAt), TextStyles.meta.copy(fontWeight = FontWeight.Normal), color)
                if (showLabel) {
                    val status = extra as MessageStatus
                    val (icon, description) = statusIconOf(status)
                    // A read status gets the read-receipt color only when enabled is false; a sent
                    // status, or read with enabled true, uses the row color.
                    val tint = if (status == MessageStatus.Read && !enabled) readReceiptColor() else color
                    StatusIcon(icon, tint, 15.dp, Modifier.padding(start = 4.dp), description)
                }
                Unit
            }
            else -> {
                val conv = source as Conversation
                val state = extra as f1_2<*>
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
                    ChatCard(modifier = Modifier.fillMaxWidth()) {
                        ConversationSummary(conv, showLabel, enabled, state)
                    }
                }
                Unit
            }
        }
    }
}
