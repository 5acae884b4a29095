/*
 * Shows an animated-visibility header button whose click runs a LaunchAction built from these
 * arguments and 1.
 */
package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.call.ByteBuffer2
import app.ui.call.DismissCallback
import androidx.compose.ui.focus.FocusRequester
import app.ui.chat2.ChatUi
import kotlinx.coroutines.CoroutineScope

@Composable fun RowScope.BigHeaderContent(state: ListPosition, scope: CoroutineScope, navigator: ByteBuffer2, dismiss: DismissCallback, focus: FocusRequester) {
    // Rebuilt only when scope, navigator or dismiss change; focus is not a remember key.
    val onClick = remember(scope, navigator, dismiss) { LaunchAction(scope, navigator, dismiss, focus, 1) }
    ChatUi.animatedVisibilityButton(state, onClick)
}
