package screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AlternateEmail
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui4.AppTextField
import app.ui4.AuthPage
import app.ui4.CheckingStatus
import app.ui4.Decision
import app.ui4.FreeStatus
import app.ui4.PrimaryButton
import app.ui4.ProfilePhotoSlot
import app.ui4.RefusedDecision
import app.ui4.SameDecision
import app.ui4.nicknameValidator
import app.util.SectionHeader
import app.ui4.CallStartAction
import com.dallevio.mellatix.MellatixApp

/**
 * First run after signing up (Session.setupPending): the name people see and a nickname they can
 * find the account by, and a photo if they like (from the gallery or the camera, uploaded at once,
 * ProfilePhotoSlot). The nickname is checked with the server as it is typed ("Checking",
 * "Free" or why it can't be used). Continue saves both with done = true; the returned user clears
 * setupPending (Session.updateUser) and the app takes over.
 */
@Composable
fun ProfileSetupScreen() {
    val app = MellatixApp.instance
    val user = app.session.user
    val scope = rememberCoroutineScope()
    val me = remember { mutableStateOf(user) }
    val name = remember { mutableStateOf(user?.fullName ?: "") }
    val nickname = remember { mutableStateOf<String?>(user?.nickname ?: "") }
    val decision = remember { mutableStateOf<Decision>(SameDecision.INSTANCE) }
    val message = remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    val saving = remember { mutableStateOf(false) }
    // Restarted with every change, so only the last nickname typed reaches the server.
    LaunchedEffect(nickname.value) { nicknameValidator(nickname.value.orEmpty(), user?.nickname ?: "", {}, decision) }
    val nicknameOk = !nickname.value.isNullOrEmpty() && (decision.value is FreeStatus || decision.value is SameDecision)
    val ready = name.value.isNotBlank() && nicknameOk
    // Continue saves both with done = true.
    val save = remember { CallStartAction(1, scope, saving, message, name, me, nickname, app) }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        AuthPage("Your profile", "Your name is what people see. Your nickname lets them find you without your number.", null) {
            ProfilePhotoSlot(name.value, me, Modifier.padding(top = 24.dp))
            Spacer(Modifier.height(20.dp))
            AppTextField(
                name.value,
                { name.value = it },
                "Full name",
                Modifier.fillMaxWidth(),
                Icons.Rounded.Badge,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            )
            AppTextField(
                nickname.value.orEmpty(),
                { typed -> nickname.value = typed.trim().take(32) },
                "Nickname",
                Modifier.fillMaxWidth().padding(top = 12.dp),
                Icons.Rounded.AlternateEmail,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii, imeAction = ImeAction.Done),
            )
            NicknameStatus(decision.value)
            message.value?.let { SectionHeader(it.first) }
            PrimaryButton("Continue", Modifier.fillMaxWidth().padding(top = 22.dp), ready, saving.value, save)
        }
    }
}

/** What the server said of the nickname typed: "Checking", "Free", or why it can't be used. */
@Composable
fun NicknameStatus(status: Decision) {
    val statusText = when (status) {
        is CheckingStatus -> "Checking"
        is FreeStatus -> "Free"
        is RefusedDecision -> status.reason
        else -> null
    }
    if (statusText != null) {
        Text(
            statusText,
            modifier = Modifier.padding(start = 4.dp, top = 8.dp),
            style = MaterialTheme.typography.bodySmall,
            color = when (status) {
                is RefusedDecision -> MaterialTheme.colorScheme.error
                is FreeStatus -> MaterialTheme.colorScheme.primary
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            },
        )
    }
}
