package app.ui4

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Audiotrack
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.room.connection.ContextActionFunction
import app.update.Available
import app.update.Checking
import app.update.Downloading
import app.update.Failed
import app.update.Installing
import app.update.NeedsPermission
import app.update.UpToDate
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import ui.OpenSupportAction

// The About page's parts (AboutScreen.Content).

/** Text in [style] and [color], aligned by [textAlign]. */
@Composable
fun MellatixText(text: String, style: TextStyle, color: Color = Color.Unspecified, modifier: Modifier = Modifier, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) {
    Text(text, modifier, color = if (color != Color.Unspecified) color else AppColors.text(), style = style, textAlign = textAlign, maxLines = maxLines)
}

/** A thin line between the page's blocks. */
@Composable
fun AboutDivider() {
    Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.outline()))
}

/** The app's mark: a plain speech-bubble shape stands in for the logo art. */
object CameraIcons {
    fun logo(): ImageVector = Icons.Rounded.Forum
    /** The attach picker's Audio item and its "Add more" tile. */
    val audio: ImageVector get() = Icons.Rounded.Audiotrack
    val addMore: ImageVector get() = Icons.Rounded.Add
}

/** A row of the About page: icon, title, a line of detail, a [trailing] word; the whole row opens [onClick]. */
@Composable
private fun AboutRow(icon: ImageVector, title: String, detail: String, onClick: () -> Unit, trailing: String? = null) {
    Row(Modifier.fillMaxWidth().pressable(onClick = onClick).padding(horizontal = 16.dp, vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(34.dp).clip(RoundedCornerShape(11.dp)).background(AppColors.accent().copy(alpha = 0.14f)), contentAlignment = Alignment.Center) {
            AppIcon(icon, AppColors.accent(), 18.dp)
        }
        Column(Modifier.weight(1f).padding(start = 13.dp)) {
            AppText(title, AppTypography.label)
            AppText(detail, AppTypography.bodySmall, AppColors.muted(), Modifier.padding(top = 2.dp))
        }
        if (trailing != null) AppText(trailing, AppTypography.bodySmall, AppColors.muted(), Modifier.padding(start = 8.dp))
    }
}

/**
 * The contact card: "Contact support" (opening your chat with Mellatix Support; [highlighted] holds
 * true while it opens, [view] a failure shown in place of the row's text), the playback
 * diagnostics, copied to send with a report, and the updates.
 */
@Composable
fun AboutContactCard(app: MellatixApp, onOpenChat: (String) -> Unit, scope: CoroutineScope, view: MutableState<Any?>, highlighted: MutableState<Boolean>) {
    val openSupport = remember(app, onOpenChat, scope) { OpenSupportAction(highlighted, app, onOpenChat, scope, view) }
    val intro = view.value as String?
    AboutRow(Icons.Rounded.SupportAgent, "Contact support", intro ?: "Write to Mellatix Support. A person reads every message and answers in the chat.", openSupport, if (highlighted.value) "Opening…" else null)
    AboutRow(Icons.Rounded.ContentCopy, "Playback diagnostics", "Copy what the player recorded, to send with a report.", ContextActionFunction(app, 7)::run)
    UpdatesRow(app)
}

/**
 * The "Updates" row: what the update manager is doing now; a tap starts what fits (a check, the
 * download of an available release, the unknown-sources setting, a retry).
 */
@Composable
fun UpdatesRow(app: MellatixApp) {
    val context = LocalContext.current
    val updates = app.appScope.value
    val state by updates.stateView.collectAsState()
    val detail = when (val s = state) {
        is Checking -> "Checking…"
        is UpToDate -> "Up to date"
        is Available -> "Available v${s.release.versionName}"
        is Downloading -> "Downloading… ${if (s.total > 0) s.done * 100 / s.total else 0}%"
        is Installing -> "Installing…"
        is NeedsPermission -> "Allow Mellatix to install apps, then tap again."
        is Failed -> s.message
        else -> "Check for a newer version"
    }
    AboutRow(Icons.Rounded.SystemUpdate, "Updates", detail, {
        when (val s = state) {
            is Available -> updates.startUpdate(s.release)
            is NeedsPermission -> if (context.packageManager.canRequestPackageInstalls()) updates.resumePending() else updates.openUnknownSourcesSettings(context)
            is Failed -> if (s.release != null) updates.startUpdate(s.release) else updates.checkNow()
            is Downloading, is Installing, is Checking -> {}
            else -> updates.checkNow()
        }
    })
}

/** The site, the privacy policy and the terms, each opened in the browser. */
@Composable
fun AboutLinks(context: Context) {
    AboutRow(Icons.Rounded.Public, "Mellatix on the web", "https://site.example/".removePrefix("https://").trimEnd('/'), ContextActionFunction(context, 3)::run)
    AboutRow(Icons.AutoMirrored.Rounded.Article, "Privacy policy", "What is kept, and what is not.", ContextActionFunction(context, 4)::run)
    AboutRow(Icons.AutoMirrored.Rounded.Article, "Terms", "What you agree to by using it.", ContextActionFunction(context, 5)::run)
}

/** Where the maps come from (OpenStreetMap). */
@Composable
fun MapsAttribution(context: Context) {
    AboutRow(
        Icons.Rounded.Map,
        "Map data \u00a9 OpenStreetMap contributors",
        "Places shared in chats are drawn from OpenStreetMap, under the Open Database Licence.",
        ContextActionFunction(context, 6)::run,
    )
}

/** The libraries the app is built with and their licences: the first commit's LockScreenLambda list. */
@Composable
fun BuiltWithList() {
    LockScreenLambda.sectionsLambda()
}
