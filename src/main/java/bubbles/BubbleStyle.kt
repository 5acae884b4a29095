package bubbles

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.ui4.DeliveryStatus
import app.ui4.MaterialComponents
import java.time.Instant
import java.time.ZoneId

/**
 * How one bubble looks: its [shape] (the top corners are small inside a run of one sender's
 * messages), the [date] its footer carries (saved messages only) and the [tick] of one's own
 * message.
 */
class BubbleStyle(val shape: RoundedCornerShape, val date: String, val tick: DeliveryStatus)

/**
 * The style of a bubble sent at [timestamp]: a run's first bubble ([startsRun]) or a day's first
 * ([startsDay]) keeps its full top corners; in the saved-messages chat ([isSaved]) the footer
 * carries the date too (the time is the meta row's). The tick is read once one of the other
 * members ([memberIds]) read the chat at or after [timestamp] ([readAt]), delivered likewise
 * ([deliveredAt]), sent otherwise.
 */
fun bubbleStyle(
    isSaved: Boolean,
    memberIds: List<String>,
    readAt: (String) -> Instant?,
    deliveredAt: (String) -> Instant?,
    timestamp: Instant?,
    startsRun: Boolean,
    startsDay: Boolean,
): BubbleStyle {
    val top = if (startsRun || startsDay) 14.dp else 5.dp
    val local = timestamp?.atZone(ZoneId.systemDefault())
    val date = if (isSaved && local != null) local.format(MaterialComponents.sameYearFormat) else ""
    fun reached(times: (String) -> Instant?) = timestamp != null && memberIds.any { id -> times(id)?.isBefore(timestamp) == false }
    val tick = when {
        reached(readAt) -> DeliveryStatus.Read
        reached(deliveredAt) -> DeliveryStatus.Delivered
        else -> DeliveryStatus.Sent
    }
    return BubbleStyle(RoundedCornerShape(topStart = top, topEnd = top, bottomStart = 14.dp, bottomEnd = 14.dp), date, tick)
}
