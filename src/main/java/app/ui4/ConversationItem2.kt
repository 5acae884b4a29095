/*
 * Renders one rounded row for a conversation input: optional leading content or an avatar icon, a
 * weighted text area where a muted label sits under the inner text field while the text is empty,
 * and optional trailing content. The isOwnMessage flag switches between a fixed height of sizeDp
 * and a content-driven height with vertical padding. Side padding shrinks when leading or trailing
 * content is given.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun ConversationItem2(
    shape: RoundedCornerShape,
    backgroundColor: Color,
    isOwnMessage: Boolean,
    sizeDp: Float,
    leadingContent: (@Composable () -> Unit)?,
    avatarImage: ImageVector?,
    trailingContent: (@Composable () -> Unit)?,
    text: String,
    label: String,
    textStyle: TextStyle,
    innerTextField: @Composable () -> Unit,
) = Row(
    modifier = Modifier
        .clip(shape)
        .background(backgroundColor, RectangleShape)
        .border(1.dp, AppColors.cardBorder, shape)
        .then(
            if (isOwnMessage)
                Modifier.height(sizeDp.dp)
            else
                Modifier.padding(vertical = 4.dp),
        )
        .padding(
            start = when {
                // Start padding takes the first match: 6.dp with leading content, 14.dp with only
                // an avatar, otherwise 18.dp.
                leadingContent != null -> 6.dp
                avatarImage != null -> 14.dp
                else -> 18.dp
            },
            end = when {
                trailingContent != null -> 6.dp
                else -> 18.dp
            },
        ),
    verticalAlignment = Alignment.CenterVertically,
) {
    // invoke() returns Unit, so the avatar and its 10.dp spacer show only when leadingContent is
    // null.
    leadingContent?.invoke() ?: avatarImage?.let { img ->
        AppIcon(img, mutedTextColor(), 20.dp)
        Spacer(Modifier.width(10.dp))
    }

    Box(
        modifier = Modifier
            .weight(1f)
            .padding(vertical = if (isOwnMessage) 0.dp else 10.dp),
        propagateMinConstraints = true,
    ) {
        // Подсказка видна, пока поле пустое.
        if (text.isEmpty()) AppText(label, textStyle, mutedTextColor(), maxLines = 1)
        // The field is drawn after the label, so it sits on top of the label.
        innerTextField()
    }

    trailingContent?.invoke()
}
