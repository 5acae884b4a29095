/*
 * Renders one list item whose layout is picked by kind, casting the untyped captured, extra and
 * items values to what that kind needs, so each kind must be built with matching types. Kind 0
 * draws a GIF preview cell that passes its Gif to the captured callback on tap. Kind 1 draws a
 * member row whose Admin button adds or removes the member's id in the captured collection. Any
 * other kind draws a search result row that opens the chat through the captured ChatScreenState.
 * invoke handles kind 0 itself and hands every other kind to renderItem, which switches on kind
 * again.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.clickableItem
import coil.ImageLoader
import coil.compose.AsyncImage
import com.dallevio.mellatix.data.Gif
import com.dallevio.mellatix.data.User
import text.HighlightedText

// One item renderer for several lists: 0 = GIF grid cell, 1 = admin toggle row, else = chat search result.
class ChatListLambda(
    private val kind: Int,
    private val captured: Any,
    private val extra: Any,
    private val items: List<Any?>,
) {

    @Composable
    operator fun invoke(scope: Any, index: Int) = when (kind) {
        0 -> {
            val gif = items[index] as Gif
            // coerceAtLeast(1) keeps a zero or negative height from dividing by zero, so a 480x0
            // GIF gives 480 / 1 = 480, which the aspectRatio clamp below then cuts to 2.5; a
            // 200x400 GIF gives 0.5 and is kept as is.
            val ratio = gif.width.toFloat() / gif.height.coerceAtLeast(1)
            val onClick = captured as (Gif) -> Unit
            // clip comes before background, so the placeholder fill shown behind the image is
            // rounded as well.
            AsyncImage(
                model = gif.previewUrl,
                contentDescription = gif.title ?: "GIF",
                imageLoader = extra as ImageLoader,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio.coerceIn(0.5f, 2.5f))
                    .clip(RoundedCornerShape(10))
                    .background(PlaceholderColor)
                    .bounceClickable(false, 0.94f) { onClick(gif) },
                contentScale = ContentScale.Crop,
            )
        }
        else -> renderItem(scope, index)
    }

    @Composable
    fun renderItem(scope: Any, index: Int) {
        when (kind) {
            1 -> {
                val member = items[index] as User
                val adminIds = captured as MutableCollection<String>
                // isAdmin is read when the row composes, so onClick removes or adds based on the
                // state the row last showed, not on a fresh lookup.
                val isAdmin = adminIds.contains(member.id)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Avatar(member.fullName, member.photoUrl, 44)
                    Text(
                        text = member.fullName,
                        style = AppTypography.bodyLarge,
                        modifier = Modifier.weight(1f).padding(start = 14.dp),
                        maxLines = 1,
                    )
                    // The button is disabled while the MutableState<Boolean> passed as extra holds
                    // true.
                    ActionButton(
                        label = "Admin",
                        checked = isAdmin,
                        enabled = !(extra as MutableState<Boolean>).value,
                        onClick = {
                            if (isAdmin) adminIds.remove(member.id) else adminIds.add(member.id)
                        },
                    )
                }
            }
            else -> {
                // For this kind extra must be a String and items must hold UserRecord values, or
                // the casts fail when the row renders.
                val entry = items[index] as UserRecord
                val screen = captured as ChatScreenState
                // draftText.value works as a busy marker: any non-null value disables clicks on
                // every row, and only the row whose user.id equals it shows LoadingIndicator.
                val enabled = screen.draftText.value == null
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableItem(enabled, null) { screen.openChat(entry) }
                        .padding(horizontal = 18.dp, vertical = 9.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val name = entry.displayName
                    val user = entry.user
                    Avatar(name, user.photoUrl, 46, badge = entry.email)
                    Column(modifier = Modifier.weight(1f).padding(start = 14.dp)) {
                        // The extra String is handed to HighlightedText together with the display
                        // name, and softWrap is off so the name stays on one line.
                        HighlightedText(
                            name,
                            extra as String,
                            AppTypography.titleMedium,
                            HighlightColor,
                            softWrap = false,
                        )
                        // Checks run in order, so a virtual user that is also online shows
                        // "Assistant", but in OnlineColor because the color test below looks only
                        // at isOnline. A user who is neither virtual nor online shows the
                        // nickname, and a null nickname becomes "".
                        val status = when {
                            user.isVirtual -> "Assistant"
                            user.isOnline -> "online"
                            else -> user.nickname ?: ""
                        }
                        // A blank status, such as an empty or all-space nickname, leaves out the
                        // second line entirely.
                        if (status.isNotBlank()) {
                            Text(
                                text = status,
                                style = AppTypography.labelLarge,
                                color = if (user.isOnline) OnlineColor else SecondaryTextColor,
                                modifier = Modifier.padding(top = 2.dp),
                                maxLines = 1,
                            )
                        }
                    }
                    if (screen.draftText.value == user.id) {
                        LoadingIndicator(size = 20)
                    }
                }
            }
        }
    }
}
