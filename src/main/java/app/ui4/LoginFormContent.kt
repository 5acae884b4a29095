/*
 * Lays out the sign-in form: a PhoneNumberField bound to emailState and passwordState, an optional
 * error line and a send button. The field and the button each get their own SignInAction, built
 * from the same state holders and callbacks.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.ImeAction
import app.util.PhoneNumberField
import app.util.SectionHeader
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope

class LoginFormContent(
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val isLoadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val appContext: MellatixApp,
    private val onSubmit: (PendingVerification) -> Unit,
    private val navigator: CoroutineScope,
    private val isEnabled: Boolean
) {
    @Composable
    operator fun invoke() {
        // Reading the states here makes this composable recompose whenever the text or the error
        // changes.
        val email = emailState.value
        val password = passwordState.value
        val errorMessage = errorState.value
        PhoneNumberField(
            phoneNumber = email,
            onPhoneNumberChange = remember { { value: String -> emailState.value = value } },
            password,
            remember { { value: String -> passwordState.value = value } },
            ImeAction.Done,
            remember(isEnabled, navigator, appContext, onSubmit) {
                // Remembered against isEnabled, navigator, appContext and onSubmit, so it is
                // rebuilt only when one of those changes; the MutableState holders are passed as
                // holders, not as their current values.
                SignInAction(
                    isEnabled, navigator, isLoadingState, errorState, appContext,
                    emailState, passwordState, onSubmit
                )
            }
        )
        // The header appears only while errorState holds a non-null message.
        errorMessage?.let { msg ->
            SectionHeader(
                text = msg
            )
        }
        // isLoadingState is read on each recomposition, and isEnabled is the same flag given to
        // both SignInAction instances.
        PrimaryButton(
            "Send code",
            Modifier.fillMaxWidth().padding(top = 22.dp),
            enabled = isEnabled,
            isLoading = isLoadingState.value,
            onClick = remember(isEnabled, navigator, appContext, onSubmit) {
                SignInAction(
                    isEnabled, navigator, isLoadingState, errorState, appContext,
                    emailState, passwordState, onSubmit
                )
            }
        )
    }
}
