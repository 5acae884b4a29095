package components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui4.CodeBoxContent
import app.ui4.CodeState
import app.ui4.DigitsOnlyFilterLambda

/**
 * The six-digit code field: six CodeBox cells over a hidden text field that takes digits only.
 * onComplete gets the code once the sixth digit is typed. (otp.CodeField and
 * verification.CodeInput are this same field.)
 */
@Composable
fun CodeInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: CodeState = CodeState.Typing,
    enabled: Boolean = true,
    onComplete: (String) -> Unit = {},
) {
    BasicTextField(
        value = value,
        onValueChange = DigitsOnlyFilterLambda(enabled, 6, value, onValueChange, onComplete),
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = CodeBoxContent(6, value, state),
    )
}

/**
 * Fills the code in from the text message that carries it. That needs Google Play services' SMS
 * Retriever / SMS User Consent (app.ui4.SmsRetrieverStart and SmsRetrieverReceiver), which this
 * build does not have yet, so for now nothing is filled in and the code is typed by hand.
 * (otp.SmsCodeListener and verification.CodeAutofillEffect are this same hook.)
 */
@Composable
fun CodeAutofill(onCodeReceived: (String) -> Unit) {
}
