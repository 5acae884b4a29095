/*
 * Shows one centred, muted line of help text under a contact, worded by whether the user is
 * virtual or already saved.
 */
package app.call

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppTypography as MellatixTypography
import app.ui4.MellatixText as Text
import com.dallevio.mellatix.data.User

@Composable
fun ContactHintItem(
    selectedUser: User,
    isSelectedContact: Boolean
) {
    // The branches are checked in order, so a virtual user always gets its own hint even when it
    // is also the selected contact; only non-virtual users fall through to the saved or not-saved
    // wording.
    val hint = when {
        selectedUser.isVirtual -> "Aria is a virtual assistant and is always available in Mellatix."
        isSelectedContact -> "Kept in your Mellatix contacts. Tap \"Saved\" to let them go."
        else -> "Adding keeps them in your Mellatix contacts and offers to save them on this phone too."
    }
    Text(
        text = hint,
        style = MellatixTypography.bodyMedium,
        color = AppColors.muted,
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp),
        textAlign = TextAlign.Center
    )
}
