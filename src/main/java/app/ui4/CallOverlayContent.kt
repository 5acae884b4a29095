/*
 * Lays out the call overlay as one centered column: a top gap, an avatar for expanded video calls,
 * a name line, a status line, an optional participant list and phase-specific buttons at the
 * bottom. The collapsed and audio-only flags together decide how much header is shown, while
 * isMuted decides whether the participant list fills the middle. Content is an extension on
 * AnimatedVisibilityScope, so it can only be called inside an animated visibility block.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.CallFace
import com.dallevio.mellatix.data.CallPhase
import com.dallevio.mellatix.data.CallState

private class CallOverlayContent(
    private val isCollapsed: Boolean,
    private val isAudioOnly: Boolean,
    private val callState: CallState,
    private val callFace: CallFace?,
    private val isMuted: Boolean,
    private val dragState: MutableState<Boolean>,
    private val offsetState: MutableState<Float>,
    private val speakerState: MutableState<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = androidx.compose.foundation.layout.a_2.u(Modifier.fillMaxSize()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Collapsed or audio-only calls get only the 8 dp PIN_SIZE gap instead of 56 dp, since
            // no avatar follows.
            Spacer(Modifier.height(if (isCollapsed || isAudioOnly) PIN_SIZE.dp else 56.dp))
            if (!isCollapsed && !isAudioOnly) {
                MellatixAvatar(callState.title, callState.photoUrl, size = AVATAR_SIZE.dp)
                Spacer(Modifier.height(20.dp))
            }
            MellatixText(
                text = (if (isCollapsed) callFace?.name else null) ?: callState.title,
                style = if (isCollapsed) Typography.TitleLarge else Typography.DisplayMedium,
                color = a3.t_2.c
            )
            Spacer(Modifier.height(6.dp))
            MellatixText(
                getCallStatusText(callState),
                style = Typography.BodyLarge,
                color = a3.t_2.c(AppColors.textColor(), 0.9f)
            )
            if (isMuted) {
                Spacer(Modifier.height(14.dp))
                // The weighted box takes all leftover height so the list sits between the header
                // and the controls; the weighted Spacer in the else branch does the same push when
                // there is no list.
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    // remember builds one SignCodeInput on first composition and keeps it, so it
                    // stays bound to the states passed at that time.
                    val onSignCode = remember { SignCodeInput(dragState, offsetState, speakerState, 0) }
                    participantList(callState, onSignCode)
                }
            } else Spacer(Modifier.weight(1f))
            // Starting shows only a cancel button, Incoming shows the answer buttons, and every
            // other phase shows the in-call controls.
            when (callState.phase) {
                CallPhase.Starting -> CancelButton()
                CallPhase.Incoming -> IncomingCallButtons(callState)
                else -> callControls(callState)
            }
        }
    }

    companion object {
        private const val AVATAR_SIZE = 120
        private const val PIN_SIZE = 8
    }
}
