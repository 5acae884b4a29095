/*
 * Builds the body of a delete-message dialog as a composable lambda, in two overloads. The first
 * shows a title and a red subtitle, then hands its message and callbacks to a shared DialogActions
 * row. The second adds a "Delete for everyone" checkbox row and its own Cancel and Delete buttons.
 * Neither function is composable itself, so callers must invoke the returned lambda inside
 * composition. The checkbox choice lives in a MutableState that the caller owns, and it is read
 * when Delete is pressed.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Text

/**
 * Simple variant: message, enabled and both callbacks go straight to DialogActions, with onDelete
 * as its confirm action. No checkbox state is kept here.
 */
internal fun deleteMessageDialogContent(
    title: String,
    subtitle: String,
    message: String,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onDelete: () -> Unit
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(AppColors.dialogBackground)
            .border(1.dp, AppColors.outline, RoundedCornerShape(28.dp))
            .padding(24.dp)
    ) {
        Text(title, style = AppTypography.title)
        Text(
            subtitle,
            style = AppTypography.body,
            color = AppColors.captureRed,
            modifier = Modifier.padding(top = 10.dp)
        )
        DialogActions(message, enabled = enabled, onDismiss = onDismiss, onConfirm = onDelete)
    }
}

/**
 * Checkbox variant: onDelete gets true only when canDeleteForEveryone holds and the caller's
 * deleteForEveryone state is true at the moment of the click.
 */
internal fun deleteMessageDialogContent(
    title: String,
    subtitle: String,
    canDeleteForEveryone: Boolean,
    deleteForEveryone: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onDelete: (Boolean) -> Unit
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(AppColors.dialogBackground)
            .border(1.dp, AppColors.outline, RoundedCornerShape(28.dp))
            .padding(24.dp)
    ) {
        Text(title, style = AppTypography.title)
        Text(
            subtitle,
            style = AppTypography.body,
            color = AppColors.captureRed,
            modifier = Modifier.padding(top = 10.dp)
        )
        // Flips the caller's state in place. remember keeps one lambda instance across
        // recompositions, so bounceClickable receives the same callback each time.
        val toggleDeleteForEveryone: () -> Unit = remember {
            { deleteForEveryone.value = !deleteForEveryone.value }
        }
        // "Delete for everyone" checkbox row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(14.dp))
                .bounceClickable(canDeleteForEveryone, 0.98f, toggleDeleteForEveryone)
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box shows checked only when both the stored choice and the permission are true.
            // With the value true and permission false, the state keeps true but draws an empty
            // outlined box.
            val checked = deleteForEveryone.value && canDeleteForEveryone
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(if (checked) AppColors.accent else Color.Transparent)
                    .border(
                        1.dp,
                        if (checked) AppColors.accent else AppColors.outline,
                        RoundedCornerShape(7.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (checked) {
                    AppIcon(Icons.Rounded.Check, AppColors.info, 15.dp)
                }
            }
            Column(modifier = Modifier.padding(start = 12.dp)) {
                // Uses the secondary color when the option is unavailable, and the explanatory
                // caption below appears in that same case.
                val everyoneColor = if (canDeleteForEveryone) AppColors.onSurface else AppColors.secondary
                Text("Delete for everyone", style = AppTypography.labelLarge, color = everyoneColor)
                if (!canDeleteForEveryone) {
                    Text(
                        "Only your own messages can go from everybody's chat.",
                        style = AppTypography.labelSmall,
                        color = AppColors.secondary,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
        // Two buttons of equal width, each weighted 1f, with 10.dp between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            DialogButton("Cancel", Modifier.weight(1f), onClick = onDismiss)
            // Rebuilt when onDelete or canDeleteForEveryone changes. deleteForEveryone.value is
            // read at click time rather than captured, so the latest toggle is used. Masking with
            // the permission means a leftover true with permission false still reports false.
            val onDeleteClick: () -> Unit = remember(onDelete, canDeleteForEveryone) {
                { onDelete(canDeleteForEveryone && deleteForEveryone.value) }
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.danger.copy(alpha = 0.16f))
                    .bounceClickable(false, 0.96f, onDeleteClick),
                contentAlignment = Alignment.Center
            ) {
                val deleteText = "Delete"
                Text(deleteText, style = AppTypography.labelMedium, color = AppColors.danger)
            }
        }
    }
}
