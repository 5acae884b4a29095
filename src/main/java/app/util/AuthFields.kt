package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * The phone number of the sign-in, sign-up and forgot-password forms: a country code ("+992",
 * phoneNumber) beside the number (phone). Both values belong to the caller, who joins them with
 * normalizePhoneNumber.
 * imeAction is the number field's keyboard key; with Done, onDone submits the form.
 * (Also called as auth.PhoneNumberField and AppUtils.PhoneNumberField: one composable.)
 */
@Composable
fun PhoneNumberField(
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    phone: String,
    onPhoneChange: (String) -> Unit,
    imeAction: ImeAction = ImeAction.Next,
    onDone: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedTextField(
            value = phoneNumber,
            // Only "+" and digits, at most "+" and four digits.
            onValueChange = { typed -> onPhoneNumberChange(("+" + typed.filter { it.isDigit() }).take(5)) },
            modifier = Modifier.width(96.dp),
            label = { Text("Code") },
            placeholder = { Text("+1") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
        )
        OutlinedTextField(
            value = phone,
            onValueChange = { typed -> onPhoneChange(typed.filter { it.isDigit() || it == ' ' || it == '-' || it == '+' }.take(20)) },
            modifier = Modifier.weight(1f),
            label = { Text("Phone number") },
            leadingIcon = { Icon(Icons.Rounded.Phone, contentDescription = null) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = imeAction),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )
    }
}

/**
 * The error line under a form, in the error colour. The forms show it only while an error is set.
 * (Also called as auth.SectionHeader, components.SectionHeader and AppUtils.SectionHeader.)
 */
@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().padding(start = 4.dp, top = 12.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}
