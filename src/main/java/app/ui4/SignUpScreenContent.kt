/*
 * Lays out the sign-up form: name field, phone field pair, password field with a visibility
 * toggle, a password hint, an optional error line, a create-account button and a Google sign-in
 * button. Each field writes straight into its MutableState. The button and the keyboard's Done key
 * each build a SignUpAction2 from those same states, so both submit paths read the values as they
 * stand at that moment. errorMessage is handed to both submit paths and to the Google action, and
 * a non-null value is shown above the button.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.util.GoogleSignInButton
import app.util.PhoneNumberField
import app.util.SectionHeader
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

/**
 * agreedToTerms and hasError are plain values, read when this instance is composed, so a change
 * shows only through a new instance; the MutableState fields are read by the UI and also handed to
 * the actions.
 */
internal class SignUpScreenContent(
    val agreedToTerms: Boolean,
    val scope: CoroutineScope,
    val app: MellatixApp,
    val onNavigate: (Any) -> Unit,
    val hasError: Boolean,
    val context: Context,
    val onGoogleClick: (Any) -> Unit,
    val fullName: MutableState<String>,
    val email: MutableState<String>,
    val phone: MutableState<String>,
    val password: MutableState<String>,
    val passwordVisible: MutableState<Boolean>,
    val isSubmitting: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val isLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        AppTextField(
            value = fullName.value,
            onValueChange = { fullName.value = it },
            label = "Full name",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            leadingIcon = Icons.Rounded.Badge,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
        )
        // Email state is bound through phoneNumber and onPhoneNumberChange, while phone state is
        // bound through phone and onPhoneChange.
        PhoneNumberField(
            phoneNumber = email.value,
            onPhoneNumberChange = { email.value = it },
            phone = phone.value,
            onPhoneChange = { phone.value = it },
        )
        // Done runs a new SignUpAction2 on the spot, built from the same arguments as the
        // button's. Unlike the button, it has no enabled gate, so here agreedToTerms only reaches
        // the action as an argument. The visibility toggle flips passwordVisible, which switches
        // the text between masked and plain.
        AppTextField(
            value = password.value,
            onValueChange = { password.value = it },
            label = "Password",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            leadingIcon = Icons.Rounded.Lock,
            trailingIcon = { VisibilityToggleIcon(passwordVisible) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            // Pressing "Done" on the keyboard submits the form as well
            keyboardActions = KeyboardActions(
                onDone = { SignUpAction2(
                    agreedToTerms,
                    scope,
                    isSubmitting,
                    errorMessage,
                    app,
                    fullName,
                    email,
                    phone,
                    password,
                    onNavigate,
                )() },
            ),
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        )
        // Only the colour reacts to input; no rule is checked here. The hint stays
        // onSurfaceVariant while the password is empty or hasError is true, and turns primary
        // otherwise. For example, typing "a" with hasError false already gives primary.
        StyledText(
            text = "At least 8 characters, with a capital letter, a small letter and a number.",
            style = MaterialTheme.typography.bodySmall,
            color = if (password.value.isEmpty() || hasError) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(
                start = 4.dp,
                top = 8.dp,
            ),
        )
        // The line appears only while errorMessage is non-null; setting it back to null removes it
        // on the next recomposition.
        errorMessage.value?.let { errorMsg ->
            SectionHeader(
                text = errorMsg,
            )
        }
        // The button stays disabled until agreedToTerms is true, and it shows loading while
        // isSubmitting is true; the SignUpAction2 object itself is the click callback.
        PrimaryButton(
            text = "Create account",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp),
            enabled = agreedToTerms,
            isLoading = isSubmitting.value,
            onClick = SignUpAction2(
                agreedToTerms,
                scope,
                isSubmitting,
                errorMessage,
                app,
                fullName,
                email,
                phone,
                password,
                onNavigate,
            ),
        )
        // Google sign-in has its own isLoading state, separate from isSubmitting, so its spinner
        // does not follow the form button; it shares errorMessage with the form.
        GoogleSignInButton(
            text = "Continue with Google",
            isLoading = isLoading.value,
            modifier = Modifier.padding(top = 12.dp),
            onClick = ScreenActionReference(
                1,
                scope,
                isLoading,
                errorMessage,
                context,
                app,
                onGoogleClick,
            ),
        )
    }
}
