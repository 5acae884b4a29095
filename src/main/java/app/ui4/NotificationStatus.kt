package app.ui4

import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import com.dallevio.mellatix.data.NotificationOptions

/**
 * What Android lets the app show: whether notifications are allowed, how many are showing, and for
 * each of the app's channels whether it is on, its sound ("Silent" below default importance,
 * "System sound" when the ringtone has no name), vibration and pop-up banners (high importance).
 */
fun notificationStatus(context: Context): AlertStatus {
    val manager = context.getSystemService(NotificationManager::class.java)
    val found = LinkedHashMap<String, AlertChannel>()
    for (id in listOf("messages", "calls", "transfers")) {
        val channel = manager.getNotificationChannel(id) ?: continue
        var sound = "Silent"
        if (channel.importance >= NotificationManager.IMPORTANCE_DEFAULT && channel.sound != null) {
            sound = runCatching { RingtoneManager.getRingtone(context, channel.sound)?.getTitle(context) }.getOrNull() ?: "System sound"
        }
        found[id] = AlertChannel(channel.importance != NotificationManager.IMPORTANCE_NONE, sound, channel.shouldVibrate(), channel.importance >= NotificationManager.IMPORTANCE_HIGH)
    }
    val compat = NotificationManagerCompat.from(context)
    return AlertStatus(compat.areNotificationsEnabled(), compat.activeNotifications.size, found)
}

/** How a message notification looks with [options]: the text, or "New message" when previews are off. */
@Composable
fun NotificationPreview(options: State<NotificationOptions>) {
    Column(Modifier.fillMaxWidth().padding(14.dp)) {
        AppText("Mellatix", AppTypography.labelSmall, AppColors.muted())
        AppText("Nodira", AppTypography.label, modifier = Modifier.padding(top = 4.dp))
        AppText(if (options.value.previews) "See you at noon" else "New message", AppTypography.body, AppColors.muted())
    }
}
