package input

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.ui4.CodeBoxContent
import app.ui4.CodeState
import app.ui4.DigitsOnlyFilterLambda

/**
 * The code field: [length] CodeBox cells (six for a texted code) over a hidden text field that
 * takes digits only. onComplete gets the code once the last digit is typed. (otp.CodeField,
 * verification.CodeInput and components.CodeInput are this same field.)
 */
@Composable
fun CodeInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: CodeState = CodeState.Typing,
    length: Int = 6,
    enabled: Boolean = true,
    onComplete: (String) -> Unit = {},
) {
    BasicTextField(
        value = value,
        onValueChange = DigitsOnlyFilterLambda(enabled, length, value, onValueChange, onComplete),
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = CodeBoxContent(length, value, state),
    )
}
