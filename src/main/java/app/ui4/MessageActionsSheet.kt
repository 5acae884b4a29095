package app.ui4

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.chat.ViewActionTask
import app.ui.MessageActions
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the sheet content for an AnimatedVisibility. It sits 58dp below the top inset, inset
 * 12dp from the end.
 */
fun MessageActionsSheet(
    topInset: TopInset,
    target: PieceRef?,
    attachments: ArrayList<*>,
    viewerState: v1.l0_2,
    context: Context,
    scope: CoroutineScope,
    dismiss: () -> Unit,
    state: MutableState<*>,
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
            // Each handler is remembered, keyed on its inputs, so recomposition reuses it until
            // one of them changes.
            IconWithLabel(
                zb.b_2.K0(), "Save to Downloads",
                onClick = remember(attachments, viewerState, context) {
                    ViewActionTask(attachments, viewerState, state, context, 16)
                },
            )
            IconWithLabel(
                b4.d_2.P(), "Share",
                onClick = remember(attachments, viewerState, scope, context) {
                    MessageActions(attachments, viewerState, state, scope, context, 5)
                },
            )
            // Reply, Forward and Delete use the same handler type and differ only in the trailing
            // number.
            IconWithLabel(
                di.f_2.q(), "Reply",
                onClick = remember(target, dismiss) { DismissAndRunAction(target, dismiss, state, 0) },
            )
            IconWithLabel(
                i0.i_2.R(), "Forward",
                onClick = remember(target, dismiss) { DismissAndRunAction(target, dismiss, state, 1) },
            )
            // Delete is tinted with the danger colour; colour and handler are passed by position.
            IconWithLabel(
                ka.a_2.p(), "Delete", AppColors.danger,
                remember(target, dismiss) { DismissAndRunAction(target, dismiss, state, 2) },
            )
        }
    }
}
