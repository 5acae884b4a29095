/*
 * Dialog body for unlocking the locked chats with a numeric code, whose state codeText and
 * showError the caller owns. Typing updates the code and hides any error, Unlock is enabled only
 * while ChatMarks.isValidCode accepts the text, and pressing it calls onUnlock, whose false result
 * shows the error.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.ChatMarks

@Composable
fun UnlockChatsContent(
    chatCount: Int,
    onClose: () -> Unit,
    onUnlock: (String) -> Boolean,
    codeText: MutableState<String>,
    showError: MutableState<Boolean>,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(AppColors.surface())
            .border(1.dp, AppColors.outline(), RoundedCornerShape(28.dp))
            .padding(24.dp)
    ) {
        // One chat gives the singular title; any other count, e.g. 3, gives "Unlock all 3 chats".
        StyledText(if (chatCount == 1) "Unlock the locked chat" else "Unlock all $chatCount chats", AppTypography.TitleLarge)
        StyledText(
            "They go back into the chat list. The code is forgotten with the last of them, so you can choose " +
                    "a new one next time.",
            AppTypography.bodyMedium,
            mutedTextColor(),
            Modifier.padding(top = 10.dp)
        )
        // Remembered without keys, so the same handler is kept across recompositions and writes
        // through the state holders it first saw.
        val onCodeChange = remember {
            { value: String ->
                codeText.value = value
                // The error is dropped on any edit, so it only ever refers to the last code
                // submitted.
                showError.value = false
            }
        }
        AppTextField(
            codeText.value,
            onCodeChange,
            "Code",
            Modifier.fillMaxWidth().padding(top = 16.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            visualTransformation = PasswordVisualTransformation()
        )
        if (showError.value) {
            StyledText("That isn't the code.", AppTypography.labelSmall, AppColors.danger, Modifier.padding(top = 10.dp))
        }
        // Read during composition, so each edit recomputes it and enables or disables Unlock.
        val readyForUnlocking = ChatMarks.isValidCode(codeText.value)
        // Reads codeText when pressed, not when built; a new onUnlock gives a new handler.
        val submit = remember(onUnlock) {
            { showError.value = !onUnlock(codeText.value) }
        }
        DialogButtons(
            "Unlock",
            enabled = readyForUnlocking,
            onDismiss = onClose,
            onConfirm = submit
        )
    }
}
