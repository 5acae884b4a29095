/*
 * Renders a verification code field that autofill can fill, a new password field, a rule hint, an
 * optional error line and a submit button. Code, password, visibility, error and submitting values
 * live in caller-owned state holders, and the callbacks write to them directly. The keyboard Done
 * action and the button each run a VerifyAction built from the same state, so either path submits
 * the same code and password.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import components.CodeAutofill
import input.CodeInput
import app.util.SectionHeader
import kotlinx.coroutines.CoroutineScope

internal class PasswordForm(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val verification: PendingVerification,
    private val hasError: Boolean,
    private val code: MutableState<String>,
    private val codeState: MutableState<CodeState>,
    private val isSubmitting: MutableState<Boolean>,
    private val newPassword: MutableState<String>,
    private val passwordVisible: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
) {

    @Composable
    operator fun invoke() {
        // These lambdas are remembered without keys, so they keep writing to the state holders
        // captured in the first composition.
        val onCodeReceived: (String) -> Unit = remember { { received -> code.value = received } }
        CodeAutofill(onCodeReceived)

        val codeValue = code.value
        // Editing the code also resets the code state to Typing, replacing any previous code
        // state.
        val onCodeChange = remember { { value: String -> code.value = value; codeState.value = CodeState.Typing } }
        CodeInput(
            codeValue,
            onCodeChange,
            Modifier.fillMaxWidth(),
            codeState.value,
            enabled = !isSubmitting.value,
        )

        val passwordValue = newPassword.value
        val leadingIcon = Icons.Rounded.Lock
        val visualTransformation = if (passwordVisible.value)
            VisualTransformation.None
        else
            PasswordVisualTransformation()
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        )
        // Keyed only on the constructor values that are not state holders, so a new action is
        // built only when enabled, scope, app or verification change.
        val onDone = remember(enabled, scope, app, verification) {
            VerifyAction(enabled, scope, isSubmitting, errorText, app, verification, code, newPassword, codeState)
        }
        // This lambda is rebuilt on each recomposition, so Done always calls the action remembered
        // in the current composition.
        val keyboardActions = KeyboardActions(onDone = { onDone() })
        val fieldModifier = Modifier.fillMaxWidth().padding(top = 12.dp)
        val onPasswordChange: (String) -> Unit = remember { { value -> newPassword.value = value } }
        AppTextField(
            passwordValue,
            onPasswordChange,
            "New password",
            fieldModifier,
            leadingIcon,
            { VisibilityToggleIcon(passwordVisible) },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
        )

        // The hint turns to the primary colour only once something is typed and no error is
        // flagged; an empty field or hasError keeps it muted.
        val textColor = if (newPassword.value.isEmpty() || hasError)
            MaterialTheme.colorScheme.onSurfaceVariant
        else
            MaterialTheme.colorScheme.primary
        StyledText(
            "At least 8 characters, with a capital letter, a small letter and a number.",
            MaterialTheme.typography.bodySmall,
            textColor,
            Modifier.padding(start = 4.dp, top = 8.dp),
        )

        // The error line appears only while errorText holds a message.
        errorText.value?.let { errorMessage ->
            SectionHeader(errorMessage)
        }

        val buttonModifier = Modifier.fillMaxWidth().padding(top = 22.dp)
        val submitting = isSubmitting.value
        val onSubmit = remember(enabled, scope, app, verification) {
            VerifyAction(enabled, scope, isSubmitting, errorText, app, verification, code, newPassword, codeState)
        }
        PrimaryButton(
            "Set password",
            buttonModifier,
            enabled,
            submitting,
            onSubmit,
        )
    }
}
