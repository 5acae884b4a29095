package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.common.MessageStatus

/** The tick of a message of one's own and its spoken label. */
fun statusIconOf(status: MessageStatus): Pair<ImageVector, String> = when (status) {
    MessageStatus.Sending -> Icons.Filled.Schedule to "Sending"
    MessageStatus.Sent -> Icons.Filled.Check to "Sent"
    MessageStatus.Delivered -> Icons.Filled.DoneAll to "Delivered"
    MessageStatus.Read -> Icons.Filled.DoneAll to "Read"
    MessageStatus.Failed -> Icons.Filled.ErrorOutline to "Not sent"
}
