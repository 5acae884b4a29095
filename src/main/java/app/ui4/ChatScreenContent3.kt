/*
 * Stores every argument of one ChatOps.ChatScreenContent call and, when invoked with a Composer,
 * runs that call again with the same values. The file-level suppression lifts Kotlin visibility
 * checks for the Compose runtime calls made here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dallevio.mellatix.data.Message

/**
 * The three changedFlags words and defaultFlags are stored flag values that invoke hands back to
 * ChatScreenContent in the same order.
 */
class ChatScreenContent3(
    private val bubble: Bubble,
    private val isMine: Boolean,
    private val style: BubbleStyle,
    private val isGrouped: Boolean,
    private val progress: Float?,
    private val isSelected: Boolean,
    private val isHighlighted: Boolean,
    private val reactions: Map<String, Any>,
    private val mediaActions: MediaActions,
    private val isPlaying: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onReply: (Message) -> Unit,
    private val onCopy: (Message) -> Unit,
    private val onDelete: (Message) -> Unit,
    private val onReact: (Message, String) -> Unit,
    private val senderName: String,
    private val timeText: String,
    private val showSender: Boolean,
    private val onRetry: () -> Unit,
    private val text: String,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val changedFlags2: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument of invoke is unused. Only the first stored flag word gets its
        // lowest bit set before updateChangedFlags, and defaultFlags is passed as stored.
        ChatOps.ChatScreenContent(
            bubble, isMine, style, isGrouped, progress, isSelected, isHighlighted, reactions, mediaActions, isPlaying,
            onClick, onLongClick, onReply, onCopy, onDelete, onReact, senderName, timeText, showSender, onRetry, text,
            composer, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1),
            updateChangedFlags(changedFlags2), defaultFlags
        )
    }
}
