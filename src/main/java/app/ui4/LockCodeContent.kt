/*
 * Shows the card for entering a numeric code that locks or unlocks chats, with a second "same
 * again" field while a new code is being chosen. All three text states are owned by the caller and
 * passed in as MutableState, so the caller reads the entered code and can reset it. Edits keep
 * only digits, and confirming checks the length before anything reaches onLock; a short code
 * instead shows an error that clears on the next edit of the code field.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * @title 锁定或解锁会话时输入码。
 * @description choosingCode 为 true 时再显示一个重复输入的框。
 */
@Composable
fun LockCodeContent(
    choosingCode: Boolean,
    locking: Boolean,
    chatCount: Int,
    enabled: Boolean,
    onCancel: () -> Unit,
    onLock: (String) -> Unit,
    codeState: MutableState<String>,
    confirmState: MutableState<String?>,
    repeatState: MutableState<String>,
) {
    val code by codeState
    val confirmError by confirmState
    val repeat by repeatState
    val actionName = if (locking) "Lock" else "Unlock"
    // Choosing a code overrides the lock or unlock wording. Otherwise chatCount 1 gives "Lock this
    // chat", and locking with chatCount 3 gives "Lock 3 chats".
    val title = if (choosingCode) "Choose a code"
        else if (locking) (if (chatCount == 1) "Lock this chat" else "Lock " + chatCount + " chats")
        else (if (chatCount == 1) "Unlock this chat" else "Unlock " + chatCount + " chats")
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(AppColors.surface())
            .border(1.dp, AppColors.outline(), RoundedCornerShape(28.dp))
            .padding(24.dp),
    ) {
        StyledText(title, style = AppTypography.TitleLarge)
        StyledText(
            if (choosingCode)
                "At least 6 digits. A locked chat leaves the list; typing this code in the chats search brings it back. It is kept on this phone only, and cannot be recovered."
            else "Type your code.",
            style = AppTypography.bodyMedium,
            color = AppColors.muted,
            modifier = Modifier.padding(top = 10.dp),
        )
        AppTextField(
            value = code,
            onValueChange = remember {
                { raw: String ->
                    val filtered = raw.filter { it.isDigit() }.take(20)
                    codeState.value = filtered
                    // Any edit of the code clears a shown error, so "too short" disappears as soon
                    // as the user types again.
                    confirmState.value = null
                }
            },
            label = "Code",
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            visualTransformation = PasswordVisualTransformation(),
        )
        if (choosingCode) {
            // Filtered like the code field, but editing this field leaves confirmState untouched.
            AppTextField(
                value = repeat,
                onValueChange = remember { { raw: String -> repeatState.value = raw.filter { it.isDigit() }.take(20) } },
                label = "The same again",
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                visualTransformation = PasswordVisualTransformation(),
            )
        }
        // The error line takes space only while confirmState holds a message.
        confirmError?.let { msg ->
            StyledText(msg, style = AppTypography.labelSmall, color = AppColors.danger, modifier = Modifier.padding(top = 10.dp))
        }
        // code is read through its state delegate when the lambda runs, so this remembered lambda,
        // rebuilt only when onLock changes, still checks the latest digits.
        val onConfirm = remember(onLock) {
            {
                // Only the length is checked: "12345" sets the error, while "123456" clears it and
                // goes to onLock.
                if (code.length < 6) {
                    confirmState.value = "That code is too short."
                } else {
                    confirmState.value = null
                    onLock(code)
                }
            }
        }
        // The confirm button calls onConfirm, so the length check runs before onLock; enabled
        // comes from the caller.
        DialogButtons(
            text = actionName,
            enabled = enabled,
            onDismiss = onCancel,
            onConfirm = onConfirm,
        )
    }
}
