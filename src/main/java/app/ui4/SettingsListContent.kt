/*
 * Builds two pieces of settings UI as composable lambdas: a fixed column of tappable settings
 * rows, and a card with title, message, optional scrolling detail, optional progress bar and one
 * or two buttons. Neither function is composable itself; each captures its arguments and returns a
 * lambda that the caller must invoke inside composition, where the Compose calls actually run.
 * Taps are not handled here but forwarded to the callbacks passed in.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Returns seven rows in fixed order, each forwarding its tap to the matching callback.
 * imageCacheBytes is read inside the returned lambda, so a later change to that state recomposes
 * the list and refreshes the media subtitle.
 */
fun SettingsListContent(
    onProfileClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onMediaClick: () -> Unit,
    onAppearanceClick: () -> Unit,
    onDevicesClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAboutClick: () -> Unit,
    imageCacheBytes: MutableState<Long>,
): @Composable () -> Unit = {
    Column {
        IconTitleSubtitleRow(
            iconVector = xe.j_2.A(),
            primaryText = "Personal info",
            secondaryText = "Photo, name, nickname and phone number",
            color = ThemeColors.getMuted(),
            onClick = onProfileClick,
        )
        IconTitleSubtitleRow(
            iconVector = di.u_2.g0(),
            primaryText = "Notifications",
            secondaryText = "Messages, previews, sounds and vibration",
            color = ThemeColors.getSuccess(),
            onClick = onNotificationsClick,
        )
        // A negative byte count selects the generic subtitle; for example -1 gives "Storage usage,
        // limits and cleanup", while zero or more is passed to formatFileSize and shown before
        // "cached · storage and cleanup".
        IconTitleSubtitleRow(
            iconVector = Icons.Rounded.Storage,
            primaryText = "Media on this phone",
            secondaryText = if (imageCacheBytes.value < 0L) "Storage usage, limits and cleanup"
            else "${formatFileSize(imageCacheBytes.value)} cached \u00b7 storage and cleanup",
            color = ThemeColors.getHighlight(),
            onClick = onMediaClick,
        )
        IconTitleSubtitleRow(
            iconVector = i0.i_2.O(),
            primaryText = "Appearance",
            secondaryText = "Dark/light mode and color themes",
            color = ThemeColors.getSuccess(),
            onClick = onAppearanceClick,
        )
        IconTitleSubtitleRow(
            iconVector = Icons.Rounded.Devices,
            primaryText = "Devices",
            secondaryText = "Phones and browsers signed in to your account",
            color = Color(4283409407L),
            onClick = onDevicesClick,
        )
        IconTitleSubtitleRow(
            iconVector = mi.d_2.p(),
            primaryText = "Privacy",
            secondaryText = "Last seen, read receipts, who can find you",
            color = ThemeColors.getMuted(),
            onClick = onPrivacyClick,
        )
        IconTitleSubtitleRow(
            iconVector = Icons.Rounded.Info,
            primaryText = "About Mellatix",
            secondaryText = "Version 0.1.363",
            color = Color(4287331583L),
            onClick = onAboutClick,
        )
    }
}

/**
 * Sections stack top to bottom, and each optional one is left out when its argument is null (or,
 * for detail, blank), so title, message and primaryLabel alone give a card with one full-width
 * button. The card's clip comes before its background, so the 28dp rounding applies to the fill,
 * and the border is drawn with the same shape.
 */
fun ActionCardContent(
    title: String,
    message: String,
    detail: String?,
    progress: Float?,
    secondaryLabel: String?,
    primaryLabel: String,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
): @Composable () -> Unit = {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(ThemeColors.getCardBackground(), RectangleShape)
            .border(1.dp, ThemeColors.getBorder(), RoundedCornerShape(28.dp))
            .padding(24.dp)
    ) {
        AppText(title, AppTypography.title)
        AppText(message, AppTypography.body, ThemeColors.getSecondaryText(), Modifier.padding(top = 10.dp))
        // isNullOrBlank skips both null and whitespace-only detail, and the check smart-casts
        // detail so the inner AppText receives a non-null String.
        if (!detail.isNullOrBlank()) {
            // Scrollable box for longer detail text
            Box(
                Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .heightIn(max = 220.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(ThemeColors.getInsetBackground(), RectangleShape)
                    .verticalScroll(rememberScrollState())
                    .padding(12.dp)
            ) {
                // Text taller than the 220dp cap scrolls inside the box; the 12dp padding is
                // applied after verticalScroll, so it belongs to the scrolled content and moves
                // with the text.
                AppText(detail, AppTypography.body)
            }
        }
        if (progress != null) {
            // The outer box is a 6dp track; the inner box fills progress as a fraction of its
            // width, e.g. 0.4f colors the left 40% with the accent and 0f shows only the track.
            Box(
                Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(ThemeColors.getTrack(), RectangleShape)
            ) {
                // Filled part of the progress bar
                Box(Modifier.fillMaxWidth(progress).fillMaxHeight().background(ThemeColors.getAccent()))
            }
        }
        // onSecondaryClick is attached only on this path; without a secondary label a single
        // accent button takes the row's place.
        if (secondaryLabel != null) {
            ActionButtonRow(
                primaryLabel,
                secondaryLabel = secondaryLabel,
                onSecondaryClick = onSecondaryClick,
                onPrimaryClick = onPrimaryClick,
            )
        } else {
            // clip precedes background so the accent fill takes the 14dp rounded shape, and the
            // tap reaches onPrimaryClick through bounceClick.
            Box(
                Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(ThemeColors.getAccent())
                    .bounceClick(false, 0.96f, onPrimaryClick),
                contentAlignment = Alignment.Center,
            ) {
                AppText(primaryLabel, AppTypography.label, ThemeColors.getOnAccent())
            }
        }
    }
}
