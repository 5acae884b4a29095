/*
 * Draws one pill-shaped chip per reaction on a message, reporting each chip's layout position to
 * the selector and reporting null when the chip leaves composition. Each chip pops with a scale
 * animation if countState is true when its effect starts. Earlier chips stack above later ones.
 * Taps go to onReactionSelected and long presses to the current dismiss callback.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Reaction

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReactionChipsContent(
  reactions: ArrayList<Reaction>,
  selector: (String, LayoutCoordinates?) -> Unit,
  message: Message,
  currentUserId: String?,
  highlightSelf: Boolean,
  highlightColor: Color,
  countState: State<Boolean>,
  dismissState: State<() -> Unit>,
  onReactionSelected: (Reaction) -> Unit,
) {
  val color = highlightColor
  reactions.forEachIndexed { index, reaction ->
    val emoji = reaction.emoji
    // Lets onDispose and the position callback call the newest selector without restarting the
    // effect keyed on message id and emoji.
    val currentSelector = rememberUpdatedState(selector)

    // Clears the chip's reported position when it leaves the composition.
    DisposableEffect(message.id, emoji) {
      onDispose { currentSelector.value(emoji, null) }
    }

    // Decides whether this chip gets the stronger border alpha.
    val isCurrent = currentUserId in reaction.users

    // With a background luminance below 0.5, the border appears only when highlightSelf is set, at
    // alpha 0.7 for the user's own reaction and 0.25 otherwise. Lighter backgrounds always use
    // black at 0.58 alpha.
    val borderColor =
      if (AppColors.background.luminance() < 0.5f) {
        if (highlightSelf) {
          color.copy(alpha = if (isCurrent) 0.7f else 0.25f)
        } else {
          Color.Transparent
        }
      } else {
        Color.Black.copy(alpha = 0.58f)
      }

    // A new message id or emoji creates a fresh Animatable at 1, so the pop can replay for that
    // chip.
    val scale = remember(message.id, reaction.emoji) { Animatable(1f) }

    LaunchedEffect(message.id, reaction.emoji) {
      // countState is read once per effect launch, so later changes do not trigger a pop.
      if (countState.value) {
        scale.animateTo(1.3f)
        scale.animateTo(1f)
      }
    }

    // With 3 reactions the zIndex values are 3, 2 and 1, so a scaled-up chip draws over the chips
    // after it.
    Row(
      modifier =
        Modifier.height(26.dp)
          .onGloballyPositioned { currentSelector.value(emoji, it) }
          .graphicsLayer {
            // The scale is read inside the layer block, so each animation frame redraws the chip
            // without recomposing it.
            scaleX = scale.value
            scaleY = scale.value
          }
          .zIndex((reactions.size - index).toFloat())
          .clip(CircleShape)
          .background(AppColors.surface().copy(alpha = 0.96f))
          .border(1.dp, borderColor, CircleShape)
          .combinedClickable(
            onLongClick = { dismissState.value() },
            onClick = { onReactionSelected(reaction) },
          )
          .padding(horizontal = 8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      AppText(reaction.emoji, AppTypography.labelSmall)
      // A reaction from one user shows only its emoji; the count appears from 2 users upward.
      if (reaction.userCount > 1) {
        AppText(
          reaction.userCount.toString(),
          AppTypography.labelSmall.copy(fontWeight = FontWeight.SemiBold),
          color,
          Modifier.padding(start = 3.dp),
        )
      }
    }
  }
}
