/*
 * Builds the input's emoji, sticker and GIF panel and the helpers it uses. A remembered tab index
 * picks which one of three grids is composed. The emoji grid reads a fixed section list and opens
 * a skin-tone popup on long press. The sticker grid shows the shared stickerSets state while
 * LoadStickersCoroutine runs on entry. The GIF grid keeps its own query, results, next value and
 * loading flag, starts over when the query settles, and asks for more when the last visible cell
 * comes within four of the end. sendPickedImage turns a picked picture into an outgoing photo and
 * passes it to the chat's send path.
 */
package app.ui4

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import app.ui.chat2.ChatUi
import coil.compose.AsyncImage
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Gif
import com.dallevio.mellatix.data.Sticker
import com.dallevio.mellatix.data.StickerSet
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// The input's emoji, sticker and GIF panel.

/** The first frame of a sticker, on the sticker host, which follows the app's server setting. */
fun stickerFirstFrameUrl(code: String): String =
    ("https://app.example/".takeIf { Api.Companion.serverUrl == Api.Companion.DEFAULT_SERVER_URL } ?: Api.Companion.serverUrl) +
        "api/stickers/first/" + code + ".webp"

/** The emoji of the grid, by section; those of people and hands take skin tones. */
private val emojiSections = listOf(
    "Smileys" to "😀 😃 😄 😁 😆 😅 😂 🤣 😊 😇 🙂 😉 😍 🥰 😘 😋 😎 🤩 🥳 😏 😒 😔 😢 😭 😤 😡 😱 😴 🤔 🤗",
    "People" to "👍 👎 👌 ✌ 🤞 👋 👏 🙌 🙏 💪 👊 ✋ 🤝 👶 👦 👧 🧑 👨 👩 🧓",
    "Nature" to "🐶 🐱 🐭 🐰 🦊 🐻 🐼 🐨 🐯 🦁 🐮 🐷 🐸 🐵 🐔 🌵 🌲 🌸 🌻 🌙 ⭐ ☀ 🌈 ❄ 🔥",
    "Food" to "🍏 🍎 🍐 🍊 🍋 🍌 🍉 🍇 🍓 🍒 🍑 🥭 🍍 🥥 🥝 🍅 🥑 🍞 🧀 🍕 🍔 🍟 ☕ 🍵 🍰",
    "Things" to "⚽ 🏀 🎾 🎉 🎁 🎈 📷 📱 💻 ⌚ 💡 📚 ✏ ✂ 🔑 🚗 ✈ 🏠 ⏰ 💰",
    "Symbols" to "❤ 🧡 💛 💚 💙 💜 🖤 💔 ❗ ❓ ✅ ❌ 💯 ➕ ➖",
).map { (title, line) -> title to line.split(' ') }

/**
 * Membership is by exact string, and skinTones returns an empty list for anything not here, so
 * only these emoji get a long-press action in the grid.
 */
private val toned = setOf("👍", "👎", "👌", "✌", "🤞", "👋", "👏", "🙌", "🙏", "💪", "👊", "✋", "🤝", "👶", "👦", "👧", "🧑", "👨", "👩", "🧓")

/** The five skin tones of [emoji] (its code point followed by a Fitzpatrick modifier). */
fun skinTones(emoji: String): List<String> =
    if (emoji in toned) (0x1F3FB..0x1F3FF).map { emoji + String(Character.toChars(it)) } else emptyList()

/**
 * Shared by the grid cells and the tone popup, so a toned variant is drawn at the same size as its
 * base emoji.
 */
private val EmojiStyle = TextStyle(fontSize = 27.sp, lineHeight = 34.sp)

/**
 * The panel under the input: Emoji (a tap types it, a long press offers skin tones), Stickers
 * (the server's sets; a tap sends one) and GIFs (search, paged as the grid nears its end; a tap
 * sends one). [gifFocused] is set while the GIF search field has the cursor.
 */
@Composable
fun ChatUi.emojiStickerPanel(
    onEmoji: (String) -> Unit,
    onSticker: (Sticker) -> Unit,
    onGif: (Gif) -> Unit,
    gifFocused: MutableState<Boolean?>,
) {
    // 0 is Emoji, 1 is Stickers and any other value is GIFs. Because it is held with remember, it
    // goes back to Emoji whenever the panel leaves composition.
    val tab = remember { mutableStateOf(0) }
    // The fixed 320 dp height keeps the input from jumping when the tab changes.
    Column(Modifier.fillMaxWidth().height(320.dp).background(PickCard())) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The label's index is the value stored in tab, so the order here must match the
            // branches of the when below.
            listOf("Emoji", "Stickers", "GIFs").forEachIndexed { i, label ->
                AppText(label, AppTypography.label, if (tab.value == i) PickTerracotta() else AppPalette.mutedText(),
                    Modifier.clip(RoundedCornerShape(10.dp)).clickable { tab.value = i }.padding(horizontal = 14.dp, vertical = 9.dp))
            }
        }
        // Only the chosen grid is composed, so leaving the GIF tab drops its remembered query and
        // results. Each return to Stickers also restarts its LaunchedEffect.
        when (tab.value) {
            0 -> EmojiGrid(onEmoji)
            1 -> StickerGrid(onSticker)
            else -> GifGrid(onGif, gifFocused)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EmojiGrid(onEmoji: (String) -> Unit) {
    // Holds the "section:emoji" key of the cell whose tone popup is open, or null, so at most one
    // popup shows at a time.
    val open = remember { mutableStateOf<String?>(null) }
    LazyVerticalGrid(GridCells.Adaptive(44.dp), Modifier.fillMaxSize().padding(horizontal = 6.dp)) {
        emojiSections.forEach { (title, emoji) ->
            item(span = { GridItemSpan(maxLineSpan) }, key = title) {
                AppText(title.uppercase(), AppTypography.labelSmall, AppPalette.mutedText(), Modifier.padding(start = 6.dp, top = 10.dp, bottom = 4.dp))
            }
            // Lazy grid keys must be unique, so the section title is prefixed to keep the same
            // emoji in two sections from clashing.
            items(emoji, key = { "$title:$it" }) { e ->
                val tones = skinTones(e)
                Box(
                    Modifier.aspectRatio(1f).clip(RoundedCornerShape(12.dp))
                        .combinedClickable(onLongClick = if (tones.isEmpty()) null else ({ open.value = "$title:$e" }), onClick = { onEmoji(e) }),
                    contentAlignment = Alignment.Center,
                ) {
                    AppText(e, EmojiStyle)
                    // The popup is anchored at the top centre of this cell, and dismissing it
                    // clears open.
                    if (open.value == "$title:$e") Popup(alignment = Alignment.TopCenter, onDismissRequest = { open.value = null }) {
                        Row(Modifier.background(PickCard(), RoundedCornerShape(14.dp)).padding(4.dp)) {
                            tones.forEach { t ->
                                AppText(t, EmojiStyle, modifier = Modifier.clickable { open.value = null; onEmoji(t) }.padding(4.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The server's sticker sets, fetched once a run (LoadStickersCoroutine). */
val stickerSets = mutableStateOf<StickerSet?>(null)

@Composable
private fun StickerGrid(onSticker: (Sticker) -> Unit) {
    val app = MellatixApp.instance
    val error = remember { mutableStateOf<String?>(null) }
    // Runs once each time the grid enters composition, with the effect's own scope, so the work is
    // cancelled when the tab is switched away.
    LaunchedEffect(Unit) { LoadStickersCoroutine(app, error)(this) }
    // The error is shown above the grid, and the grid is still drawn under it.
    error.value?.let { AppText(it, AppTypography.bodySmall, PickTerracotta(), Modifier.padding(12.dp)) }
    LazyVerticalGrid(GridCells.Adaptive(72.dp), Modifier.fillMaxSize().padding(horizontal = 6.dp)) {
        // No sections appear until stickerSets is non-null.
        stickerSets.value?.sections.orEmpty().forEach { section ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                AppText(section.title.orEmpty(), AppTypography.labelSmall, AppPalette.mutedText(), Modifier.padding(start = 6.dp, top = 10.dp, bottom = 4.dp))
            }
            items(section.stickers) { sticker ->
                AsyncImage(stickerFirstFrameUrl(sticker.code), "Sticker ${sticker.emoji}", app.imageLoader,
                    Modifier.aspectRatio(1f).padding(4.dp).clickable { onSticker(sticker) })
            }
        }
    }
}

@Composable
private fun GifGrid(onGif: (Gif) -> Unit, gifFocused: MutableState<Boolean?>) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    val query = remember { mutableStateOf("") }
    val gifs = remember { mutableStateListOf<Gif>() }
    // This is reset to 0 for each new query; loadMoreGifs is the only other code here that
    // receives it.
    val next = remember { mutableStateOf<Int?>(0) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val grid = rememberLazyGridState()
    // A new query starts over, 0.4 s after the last key.
    LaunchedEffect(query.value) {
        delay(400)
        // The previous query's results and paging state are cleared before the first page of the
        // new one is requested.
        gifs.clear()
        next.value = 0
        loading.value = false
        ChatUi.loadMoreGifs(loading, next, error, gifs, app, query.value, scope)
    }
    // More as the grid nears its end.
    LaunchedEffect(Unit) {
        // This is true when the list is non-empty and the last visible index is at least size − 4.
        // For example, with 20 GIFs and last index 16, 16 ≥ 16 holds. An empty list gives false,
        // so this never fires before the first page.
        snapshotFlow { gifs.isNotEmpty() && (grid.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= gifs.size - 4 }
            .distinctUntilChanged()
            .filter { it }
            .collect(SendDraftCollector(query, scope, loading, next, app, gifs, error))
    }
    // gifFocused follows the field's focus: true while it has the cursor, false when it loses it.
    TextField(query.value, { query.value = it }, Modifier.fillMaxWidth().padding(horizontal = 8.dp).onFocusChanged { gifFocused.value = it.isFocused },
        placeholder = { AppText("Search GIFs", AppTypography.body, AppPalette.mutedText()) }, singleLine = true,
        colors = TextFieldDefaults.colors(focusedContainerColor = PickBackground(), unfocusedContainerColor = PickBackground()))
    error.value?.let { AppText(it, AppTypography.bodySmall, PickTerracotta(), Modifier.padding(12.dp)) }
    LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize().padding(6.dp), state = grid) {
        // Keying by GIF id lets existing cells keep their state when a new page is appended.
        items(gifs.size, key = { gifs[it].id }) { index ->
            Box(Modifier.padding(3.dp)) { ChatListLambda(0, onGif, app.imageLoader, gifs)(this, index) }
        }
    }
}

/** Prepares the picture at [uri] as a photo and sends it, as [sendMessage] with its chat state. */
@Suppress("UNCHECKED_CAST")
suspend fun sendPickedImage(
    context: android.content.Context, uri: android.net.Uri, selection: androidx.compose.runtime.snapshots.SnapshotStateList<Any>, chatId: String,
    senderId: String, draft: MutableState<*>, app: MellatixApp, scope: kotlinx.coroutines.CoroutineScope, replyTo: MutableState<*>,
    uploadProgress: androidx.compose.runtime.MutableIntState, sending: MutableState<*>, listState: androidx.compose.foundation.lazy.LazyListState,
    error: MutableState<*>, messageCount: androidx.compose.runtime.MutableIntState,
) {
    // A random UUID gives the outgoing picture its own id.
    val picture = runCatching {
        com.dallevio.mellatix.data.Outgoing.Picture(java.util.UUID.randomUUID().toString(), com.dallevio.mellatix.data.MediaQuality.preparePhoto(context, uri, false))
    }.getOrElse {
        // Any failure while preparing the photo shows a short toast and returns before anything is
        // sent.
        android.widget.Toast.makeText(context, "This picture couldn't be read.", android.widget.Toast.LENGTH_SHORT).show()
        return
    }
    // The message is sent with empty text and the single picture as its only item.
    PermissionActions.sendChatMessage(selection, chatId, senderId, draft as MutableState<Boolean>, app, scope, replyTo as MutableState<Boolean>,
        uploadProgress, sending as MutableState<Any?>, listState, error as MutableState<String?>, context, messageCount, "", listOf(picture))
}
