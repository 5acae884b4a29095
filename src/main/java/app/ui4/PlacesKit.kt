package app.ui4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.provider.ContactsContract
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.call.ui.OsmMap
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.LocationBody
import com.dallevio.mellatix.data.MediaCachePolicy
import kotlinx.coroutines.launch
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.views.MapView

// The place picker's and the shared-place screen's parts, and the sends the chat's pickers call.

/** The place screens' colours, from the app's palette. */
object Mellatix {
    val Background: Color get() = AppPalette.background()
    val Surface: Color get() = AppPalette.card()
    val Border: Color get() = AppPalette.border()
    val Text: Color get() = AppPalette.text()
    val Strong: Color get() = AppPalette.text()
    val TextDim: Color get() = AppPalette.mutedText()
    val Danger: Color get() = AppColors.error()
}

/** The place screens' text styles. */
object MellatixType {
    val Title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    val Heading = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    val Body = TextStyle(fontSize = 15.sp)
    val Small = TextStyle(fontSize = 13.sp)
}

/** How far the status bar and the navigation bar reach into the screen. */
class BarInsets(val top: Dp, val bottom: Dp)

/** The system bars' insets of this window. */
@Composable
fun barInsets(): BarInsets = BarInsets(
    WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
)

/** Over a full-screen map the status bar's icons are dark, as over a light picture; they come back on leaving. */
@Composable
fun ImmersiveSystemBars() {
    val view = LocalView.current
    DisposableEffect(view) {
        val window = (view.context as? android.app.Activity)?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, view) }
        val before = controller?.isAppearanceLightStatusBars
        controller?.isAppearanceLightStatusBars = true
        onDispose { if (before != null) controller.isAppearanceLightStatusBars = before }
    }
}

@Composable
fun MellatixSpinner() {
    CircularProgressIndicator(color = PickTerracotta())
}

@Composable
fun MellatixIcon(icon: ImageVector, tint: Color, size: Int) {
    AppIcon(icon, tint, size.dp)
}

/** A round button over the map; [accent] fills it with the app's accent. */
@Composable
fun RoundIconButton(icon: ImageVector, contentDescription: String, accent: Boolean = false, onClick: () -> Unit) {
    Box(
        Modifier.size(46.dp).clip(CircleShape).background(if (accent) PickTerracotta() else Mellatix.Surface)
            .border(1.dp, Mellatix.Border, CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { AppIcon(icon, if (accent) Color.White else Mellatix.Text, 22.dp, contentDescription = contentDescription) }
}

@Composable
fun MellatixPrimaryButton(text: String, modifier: Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Button(onClick, modifier, enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = PickTerracotta())) {
        AppText(text, AppTypography.label, Color.White)
    }
}

@Composable
fun MellatixTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    OutlinedTextField(value, onValueChange, modifier, label = { AppText(label, AppTypography.bodySmall) }, singleLine = true,
        keyboardOptions = keyboardOptions, visualTransformation = visualTransformation)
}

/** Cancel and [confirm] at the end of a card; [danger] draws the confirm in the danger colour. */
@Composable
fun MellatixDialogButtons(confirm: String, enabled: Boolean, danger: Boolean, onCancel: () -> Unit, onConfirm: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onCancel) { AppText("Cancel", AppTypography.label, Mellatix.TextDim) }
        TextButton(onClick = onConfirm, enabled = enabled) {
            AppText(confirm, AppTypography.label, if (!enabled) Mellatix.TextDim else if (danger) Mellatix.Danger else PickTerracotta())
        }
    }
}

/** Hands [onMove] the map's centre after each pan and zoom (the picker's point under the pin). */
class Min(private val map: MapView, private val onMove: (Double, Double) -> Unit) : MapListener {
    override fun onScroll(event: ScrollEvent?): Boolean = report()
    override fun onZoom(event: ZoomEvent?): Boolean = report()
    private fun report(): Boolean {
        val center = map.mapCenter
        onMove(center.latitude, center.longitude)
        return false
    }
}

/** Opens the place in a map app as a geo: link, labelled with [title]. */
class OpenInMapsAction(private val title: String?, private val context: Context, private val latitude: Double, private val longitude: Double) : () -> Unit {
    override fun invoke() {
        val label = Uri.encode(title ?: "Shared place")
        val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($label)")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No map app is installed.", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The shared-place screen: the map with a marker filling the screen, a back bar with the place's
 * name, and a card with the name, the coordinates and "Open in a map app".
 */
@Composable
fun MapLocationScreen(latitude: Double, longitude: Double, title: String?, onBack: () -> Unit) {
    val context = LocalContext.current
    val insets = barInsets()
    ImmersiveSystemBars()
    Box(Modifier.fillMaxSize().background(Mellatix.Background).clickable(enabled = false) {}) {
        OsmMap(latitude, longitude, Modifier.fillMaxSize(), showMarker = true)
        Row(Modifier.align(Alignment.TopStart).fillMaxWidth().padding(top = insets.top).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            RoundIconButton(Icons.AutoMirrored.Rounded.ArrowBack, "Back", onClick = onBack)
            AppText(title ?: "Shared place", MellatixType.Title, Mellatix.Strong,
                Modifier.padding(start = 12.dp).clip(RoundedCornerShape(12.dp)).background(Mellatix.Surface.copy(alpha = 0.9f))
                    .padding(horizontal = 12.dp, vertical = 7.dp), maxLines = 1)
        }
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(bottom = insets.bottom).padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(Mellatix.Surface)
                    .border(1.dp, Mellatix.Border, RoundedCornerShape(22.dp)).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    AppText(title ?: "Shared place", MellatixType.Title, maxLines = 2)
                    AppText(String.format("%.5f, %.5f", latitude, longitude), MellatixType.Small, Mellatix.TextDim, Modifier.padding(top = 4.dp))
                }
                val open = remember(title, latitude, longitude) { OpenInMapsAction(title, context, latitude, longitude) }
                RoundIconButton(Icons.AutoMirrored.Rounded.OpenInNew, "Open in a map app", accent = true, onClick = open)
            }
        }
    }
}

/**
 * The address of a point through Android's Geocoder: "street number, place, country" of the first
 * address, each part only where known; null when there is none or the lookup fails.
 */
@Suppress("DEPRECATION")
fun reverseGeocode(context: Context, point: Pair<Double, Double>): String? = runCatching {
    val address = Geocoder(context).getFromLocation(point.first, point.second, 1)?.firstOrNull() ?: return null
    val street = address.thoroughfare?.let { listOfNotNull(it, address.subThoroughfare).joinToString(" ") }
    listOfNotNull(street, address.locality ?: address.subAdminArea, address.countryName).distinct().joinToString(", ").takeIf { it.isNotBlank() }
}.getOrNull()

/**
 * A picked contact's display name ("Contact" when blank) and its first phone number ("" without
 * one), from the contacts provider.
 */
fun readContact(context: Context, uri: Uri): Pair<String, String> {
    val resolver = context.contentResolver
    val name = resolver.query(uri, arrayOf(ContactsContract.Contacts.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }.orEmpty()
    val number = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        "contact_id = ?", arrayOf(uri.lastPathSegment), null)?.use { if (it.moveToFirst()) it.getString(0) else null }
    return (if (name.isBlank()) "Contact" else name) to number.orEmpty()
}

/** The chat search's filter: everything, or people only (while the query holds an "@"). */
enum class SearchFilter { All, People }

/** A cache limit being changed, not yet applied. */
class CachePolicyEdit(val policy: MediaCachePolicy)

/**
 * Sends [text] with a sticker or GIF ([attachment]) through [PermissionActions.sendChatMessage],
 * whose chat state the arguments are, in its order.
 */
@Suppress("UNCHECKED_CAST")
fun sendMessage(
    messages: SnapshotStateList<*>, chatId: String, senderId: String?, isSending: MutableState<*>, app: MellatixApp,
    scope: kotlinx.coroutines.CoroutineScope, typing: MutableState<*>, counter: MutableIntState, replyTo: MutableState<*>,
    listState: LazyListState, highlighted: MutableState<*>, context: Context, unread: MutableIntState, text: String,
    attachment: MarkerInterface? = null,
) = PermissionActions.sendChatMessage(
    messages as SnapshotStateList<Any>, chatId, senderId, isSending as MutableState<Boolean>, app, scope, typing as MutableState<Boolean>,
    counter, replyTo as MutableState<Any?>, listState, highlighted as MutableState<String?>, context, unread, text, pick = attachment,
)

/** Sends [text] with the place [location], as [sendMessage]. */
@Suppress("UNCHECKED_CAST")
fun sendLocation(
    messages: SnapshotStateList<*>, chatId: String, senderId: String?, isSending: MutableState<*>, app: MellatixApp,
    scope: kotlinx.coroutines.CoroutineScope, typing: MutableState<*>, counter: MutableIntState, replyTo: MutableState<*>,
    listState: LazyListState, highlighted: MutableState<*>, context: Context, unread: MutableIntState, text: String,
    location: LocationBody,
) = PermissionActions.sendChatMessage(
    messages as SnapshotStateList<Any>, chatId, senderId, isSending as MutableState<Boolean>, app, scope, typing as MutableState<Boolean>,
    counter, replyTo as MutableState<Any?>, listState, highlighted as MutableState<String?>, context, unread, text, place = location,
)

/**
 * The place picker over the chat: it starts where the phone is (or at the fallback point), names
 * the point under the pin through the Geocoder once the map rests, and hands the point and its
 * name to [onSend].
 */
@Composable
fun PlacePicker(onBack: () -> Unit, onSend: (Double, Double, String?) -> Unit) {
    val context = LocalContext.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val start = remember { androidx.compose.runtime.mutableStateOf<Pair<Double, Double>?>(null) }
    val picked = remember { androidx.compose.runtime.mutableStateOf<Pair<Double, Double>?>(null) }
    val name = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    val map = remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
    androidx.compose.runtime.LaunchedEffect(Unit) { loadLocation(context, picked, start) }
    androidx.compose.runtime.LaunchedEffect(picked.value) { statusLoader(context, picked, name) }
    androidx.activity.compose.BackHandler(onBack = onBack)
    @Suppress("UNCHECKED_CAST")
    PlacePickerContent(
        barInsets(), start.value, picked.value, name.value, onBack,
        // A moved point has no name until the Geocoder answers for it.
        onMove = { latitude, longitude -> picked.value = latitude to longitude; name.value = null },
        onMapReady = { map.value = it },
        onZoomIn = MapControlAction(map, 14),
        onZoomOut = MapControlAction(map, 15),
        onLocateMe = { scope.launch(block = LocationLoader2(context, map as MutableState<MapView?>, picked)) },
        onSend = onSend,
    )
}

/** The contact card a message carries as "👤 name" and, on the next line, the number; null for other text. */
fun contactCardOf(body: String?): SharedContactCard? {
    if (body == null || !body.startsWith("\uD83D\uDC64 ")) return null
    val lines = body.removePrefix("\uD83D\uDC64 ").split('\n')
    return SharedContactCard(lines[0], lines.getOrNull(1).orEmpty())
}

/** A contact card in a message: the person's name and number; [onClick] offers to chat or to save it. */
@Composable
fun ContactCardBubble(card: SharedContactCard, onClick: () -> Unit) {
    Row(Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Avatar(card.name, null, 40.dp)
        Column(Modifier.padding(start = 10.dp)) {
            AppText(card.name, AppTypography.label, maxLines = 1)
            if (card.phone.isNotEmpty()) AppText(card.phone, AppTypography.bodySmall, AppPalette.mutedText(), maxLines = 1)
        }
    }
}
