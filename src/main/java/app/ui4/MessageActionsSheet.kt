/*
 * Builds the content of an animated overlay: a rounded, almost opaque column of action rows placed
 * 58dp below the top inset. Save and Share act on the attachment at the viewer pager's current
 * page, while Reply, Forward and Delete go through DismissAndRunAction. Every handler first sets
 * state to false.
 */
package app.ui4

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Forward
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Share
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.Attachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a composable lambda instead of emitting UI, so the caller supplies the
 * AnimatedVisibilityScope it runs in.
 */
fun MessageActionsSheet(
    topInset: Dp,
    target: MediaActions?,
    attachments: List<Attachment>,
    viewerState: PagerState,
    context: Context,
    scope: CoroutineScope,
    dismiss: () -> Unit,
    state: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .padding(top = (topInset.value + 58).dp, end = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.surface.copy(alpha = 0.96f))
            .padding(vertical = 6.dp),
    ) {
        // Actions are only offered while a message is selected.
        if (target != null) {
            // currentPage is read at click time, so the remembered lambda saves whichever page is
            // showing and is rebuilt only when attachments, pager or context change.
            IconWithLabel(
                Icons.Rounded.Download, "Save to Downloads",
                onClick = remember(attachments, viewerState, context) {
                    { state.value = false; saveInStorage(context, listOf(attachments[viewerState.currentPage])) }
                },
            )
            // Sharing runs in a launched coroutine, so the click returns at once while
            // shareAttachment does its work.
            IconWithLabel(
                Icons.Rounded.Share, "Share",
                onClick = remember(attachments, viewerState, scope, context) {
                    { state.value = false; scope.launch { shareAttachment(attachments[viewerState.currentPage], context) } }
                },
            )
            // Reply, Forward and Delete pass the codes 0, 1 and 2 with target, dismiss and state,
            // and each handler is kept until target or dismiss changes.
            IconWithLabel(
                Icons.AutoMirrored.Rounded.Reply, "Reply",
                onClick = remember(target, dismiss) { DismissAndRunAction(target, dismiss, state, 0) },
            )
            IconWithLabel(
                Icons.AutoMirrored.Rounded.Forward, "Forward",
                onClick = remember(target, dismiss) { DismissAndRunAction(target, dismiss, state, 1) },
            )
            // The danger color and the handler are passed by position here rather than by name.
            IconWithLabel(
                Icons.Rounded.Delete, "Delete", AppColors.danger,
                remember(target, dismiss) { DismissAndRunAction(target, dismiss, state, 2) },
            )
        }
    }
}
