package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.ChatWallpapers
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.MuteRequest
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// The chat list's colours, from the app's palette.
fun textColor(): Color = AppPalette.text()

fun mutedTextColor(): Color = AppPalette.mutedText()

fun accentColor(): Color = AppPalette.terracotta()

fun backgroundColor(): Color = AppPalette.background()

fun badgeColor(): Color = AppPalette.sage()

fun onBadgeColor(): Color = Color.White

fun timeColor(): Color = AppPalette.mutedText()

fun readTickColor(): Color = AppPalette.sage()

fun menuColor(): Color = AppPalette.card()

/** The chat list's text styles. */
object AppTypography {
    val rowTitle = TextStyle(fontSize = 16.5.sp)
    val preview = TextStyle(fontSize = 15.sp)
    val caption = TextStyle(fontSize = 12.5.sp)
    val badge = TextStyle(fontSize = 12.sp)
    val menuItem = TextStyle(fontSize = 16.sp)

    // The settings pages' styles.
    val title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    val TitleLarge = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
    @get:JvmName("titleLargeStyle") val titleLarge = TitleLarge
    val titleMedium = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    val HeadlineMedium = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold)
    val body = TextStyle(fontSize = 15.sp)
    val bodyLarge = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    val bodyMedium = TextStyle(fontSize = 15.sp)
    val bodySmall = TextStyle(fontSize = 13.sp)
    val label = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val labelLarge = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val labelMedium = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    val labelSmall = TextStyle(fontSize = 12.sp)
}

/** Room under the new-chat button for the tab bar. */
fun fabBottomPadding(): Dp = TabBarHeight + 8.dp

/** An ISO-8601 time, or null when there is none or it can't be read. */
fun parseInstant(iso: String?): Instant? = iso?.let { runCatching { Instant.parse(it) }.getOrNull() }

/** Today's times as 14:05, older ones as 3 Mar; an unreadable time as nothing. */
fun formatListTime(iso: String?): String {
    val instant = parseInstant(iso) ?: return ""
    val zone = ZoneId.systemDefault()
    val date = instant.atZone(zone)
    val today = Instant.now().atZone(zone).toLocalDate()
    val pattern = if (date.toLocalDate() == today) "HH:mm" else "d MMM"
    return DateTimeFormatter.ofPattern(pattern).format(date)
}

/** A length in milliseconds as 0:07 or 12:30; an unknown length as 0:00. */
fun formatDuration(millis: Int?): String {
    val seconds = (millis ?: 0) / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}

/** How far your last message got: sent, delivered to, or read by the others. */
enum class DeliveryStatus { Sent, Delivered, Read }

/**
 * The status of a message you sent at [sentAt]: read once everyone (or, in the per-member maps,
 * another member) read the chat at or after it, delivered likewise, sent otherwise.
 */
fun deliveryStatus(conversation: Conversation, selfId: String?, sentAt: Instant?): DeliveryStatus {
    if (sentAt == null) return DeliveryStatus.Sent
    fun reached(everyone: String?, each: Map<*, *>): Boolean {
        if (parseInstant(everyone)?.isBefore(sentAt) == false) return true
        return each.any { (userId, at) -> userId != selfId && parseInstant(at as String?)?.isBefore(sentAt) == false }
    }
    return when {
        reached(conversation.everyoneReadAt, conversation.readByKept) -> DeliveryStatus.Read
        reached(conversation.everyoneDeliveredAt, conversation.deliveredByKept) -> DeliveryStatus.Delivered
        else -> DeliveryStatus.Sent
    }
}

/** The tick for a status and its spoken label. */
fun statusIcon(status: DeliveryStatus): Pair<ImageVector, String> = when (status) {
    DeliveryStatus.Sent -> Icons.Filled.Check to "Sent"
    DeliveryStatus.Delivered -> Icons.Filled.DoneAll to "Delivered"
    DeliveryStatus.Read -> Icons.Filled.DoneAll to "Read"
}

/**
 * A round picture: the photo at [url], or the name's first letter; Saved Messages shows a
 * bookmark and a deleted account a crossed-out person.
 */
@Composable
fun Avatar(name: String, url: String?, size: Dp, saved: Boolean = false, deleted: Boolean = false) {
    Box(
        Modifier.size(size).clip(CircleShape).background(if (saved) accentColor() else PickSage().copy(alpha = 0.25f)),
        contentAlignment = Alignment.Center,
    ) {
        when {
            saved -> AppIcon(Icons.Filled.Bookmark, Color.White, size / 2)
            deleted -> AppIcon(Icons.Filled.PersonOff, PickSage(), size / 2)
            else -> {
                AppText(name.trim().firstOrNull()?.uppercase() ?: "?", TextStyle(fontSize = (size.value * 0.4f).sp, fontWeight = FontWeight.SemiBold), PickSage())
                if (url != null) AsyncImage(Api.resolveUrl(url), null, MellatixApp.instance.imageLoader, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
    }
}

/** The unread count in a pill, quieter for a muted chat. */
@Composable
fun UnreadBadge(count: Int, modifier: Modifier = Modifier, muted: Boolean = false) {
    Box(
        modifier.widthIn(min = 22.dp).clip(CircleShape)
            .background(if (muted) mutedTextColor() else accentColor())
            .padding(horizontal = 7.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        AppText(count.toString(), AppTypography.badge.copy(fontWeight = FontWeight.Bold), onBadgeColor())
    }
}

/** The round floating button, shown while [visible]. */
@Composable
fun AppFab(icon: ImageVector, label: String, modifier: Modifier, size: Dp, visible: Boolean, onClick: () -> Unit) {
    if (!visible) return
    Box(
        modifier.size(size).clip(CircleShape).background(accentColor()).pressable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        AppIcon(icon, Color.White, 26.dp, contentDescription = label)
    }
}

/**
 * A page with its top bar over its content, on the page background; behind the content the chats'
 * [wallpaper] ("Mellatix doodles" draws its pattern, as the appearance page's preview shows it).
 */
@Composable
fun ChatScaffold(
    wallpaper: String?,
    modifier: Modifier,
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier.background(PickBackground())) {
        topBar()
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (wallpaper == ChatWallpapers.MellatixDoodles) DoodlePattern(Modifier.matchParentSize(), 8f, 0.5f)
            content()
        }
    }
}

/**
 * The chat list's collapsing header: the first commit's [ListPosition] over [listState], whose
 * itemCount is how far the list has scrolled the search area away; it collapses only while [enabled].
 */
@Composable
fun rememberCollapsingHeader(listState: androidx.compose.foundation.lazy.LazyListState, enabled: Boolean): ListPosition {
    val header = androidx.compose.runtime.remember(listState) { ListPosition(listState) }
    androidx.compose.runtime.SideEffect { header.isEnabled.value = enabled }
    return header
}

/** A card-coloured dialog around [content]. */
@Composable
fun AppDialog(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.clip(RoundedCornerShape(28.dp)).background(PickCard()), content = content)
    }
}

/** Asks before [onConfirm]; a [destructive] action's button is in the accent colour. */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String,
    destructive: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(confirmLabel, color = if (destructive) accentColor() else textColor()) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel", color = textColor()) } },
        title = { Text(title) },
        text = { Text(text) },
        containerColor = PickCard(),
    )
}

/** A dialog's Cancel and [text] buttons at its end; [text] stays greyed out until [enabled]. */
@Composable
fun DialogButtons(text: String, enabled: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onDismiss) { Text("Cancel", color = textColor()) }
        TextButton(onClick = onConfirm, enabled = enabled) { Text(text, color = if (enabled) accentColor() else mutedTextColor()) }
    }
}

/** Turns one chat's notifications back on (a mute with no end), then takes the list again. */
suspend fun unmuteNotifications(app: MellatixApp, conversationId: String) = submitItems(app, listOf(conversationId))

/** Turns the notifications of the chats [items] (their ids) back on, then takes the list again. */
suspend fun submitItems(app: MellatixApp, items: List<String>) {
    items.forEach { id -> runCatching { app.api.messenger.mute(id, MuteRequest(null)) } }
    runCatching { app.chats.reload() }
}

/** A menu's row: [icon] and [label]; a tap runs [onClick]. */
@Composable
fun ActionMenuItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    Row(Modifier.pressable(onClick = onClick).padding(horizontal = 16.dp, vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        AppIcon(icon, textColor(), 20.dp)
        AppText(label, AppTypography.menuItem, textColor(), Modifier.padding(start = 14.dp))
    }
}

/** The mute choices in order; the last mutes until it is turned back on. */
val muteDurations: List<Pair<String, Duration?>> = listOf(
    "For 1 hour" to Duration.ofHours(1L),
    "For 8 hours" to Duration.ofHours(8L),
    "For 1 day" to Duration.ofDays(1L),
    "For 7 days" to Duration.ofDays(7L),
    "Until I turn it back on" to null,
)

/** "Until I turn it back on" is a mute that ends past any real date. */
const val MutedForGood = "9999-12-31T23:59:59Z"

/**
 * Asks how long to mute [count] chats and gives [onPick] the time the mute ends, as the server
 * takes it (ISO-8601).
 */
@Composable
fun MuteDurationDialog(count: Int, onDismiss: () -> Unit, onPick: (String) -> Unit) {
    AppDialog(onDismiss) {
        AppText(
            if (count == 1) "Mute this chat" else "Mute $count chats",
            AppTypography.rowTitle.copy(fontWeight = FontWeight.SemiBold),
            textColor(),
            Modifier.padding(start = 24.dp, top = 22.dp, bottom = 8.dp),
        )
        muteDurations.forEach { (label, duration) ->
            AppText(
                label,
                AppTypography.menuItem,
                textColor(),
                Modifier.fillMaxWidth()
                    .pressable(onClick = { onPick(duration?.let { Instant.now().plus(it).toString() } ?: MutedForGood) })
                    .padding(horizontal = 24.dp, vertical = 14.dp),
            )
        }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            Box(Modifier.weight(1f))
            TextButton(onClick = onDismiss) { Text("Cancel", color = textColor()) }
        }
    }
}
