/*
 * Builds the personal-info page around remembered holders for the user, the typed name and
 * nickname, the nickname verdict, a result message and a saving flag. The user starts as the
 * session's copy and may be replaced by CurrentUserLoader. The name and nickname fields are seeded
 * only once, from that first value. Each nickname change restarts the validation effect, which
 * writes its verdict into decision. Editing either field clears the message.
 */
package app.ui.secondary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AlternateEmail
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui4.AppText
import app.ui4.AppTextField
import app.ui4.BackBar
import app.ui4.CurrentUserLoader
import app.ui4.Decision
import app.ui4.FreeStatus
import app.ui4.PickBackground
import app.ui4.PickSage
import app.ui4.PrimaryButton
import app.ui4.ProfilePhotoSlot
import app.ui4.SameDecision
import app.ui4.CallStartAction
import app.ui4.nicknameValidator
import com.dallevio.mellatix.MellatixApp
import screens.NicknameStatus
import com.dallevio.mellatix.data.User

/**
 * Settings > Personal info (route settings/profile): the photo, the name and the nickname. The
 * user is fetched again on opening (CurrentUserLoader). The photo is changed at once
 * (ProfilePhotoSlot); the nickname is checked as it is typed, as in profile setup, and Save sends
 * what changed (CallStartAction over SaveProfileAction), then shows "Saved." or the server's message.
 */
@Composable
fun secondaryScreen(onBack: () -> Unit) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    val user = remember { mutableStateOf<User?>(app.session.user) }
    val name = remember { mutableStateOf(user.value?.fullName.orEmpty()) }
    // Nullable, but every read here goes through orEmpty.
    val nickname = remember { mutableStateOf<String?>(user.value?.nickname.orEmpty()) }
    // Starts as SameDecision, so an untouched nickname counts as acceptable before any check runs.
    val decision = remember { mutableStateOf<Decision>(SameDecision.INSTANCE) }
    val message = remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    val saving = remember { mutableStateOf(false) }
    // The loader gets this effect's own coroutine scope, not the one from rememberCoroutineScope.
    LaunchedEffect(Unit) { CurrentUserLoader(app, user)(this) }
    // Restarted with every change, so only the last nickname typed reaches the server; and once it
    // is saved, it is the same as the user's again.
    LaunchedEffect(nickname.value, user.value?.nickname) { nicknameValidator(nickname.value.orEmpty(), user.value?.nickname.orEmpty(), {}, decision) }
    // Any other verdict keeps Save disabled.
    val nicknameOk = decision.value is FreeStatus || decision.value is SameDecision
    // Save needs a name that is not blank, an accepted nickname and no save in progress.
    val ready = name.value.isNotBlank() && nicknameOk && !saving.value
    Column(Modifier.fillMaxSize().background(PickBackground()).imePadding()) {
        BackBar("Personal info", onBack)
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 8.dp)) {
            // The photo slot gets the typed name and the user holder.
            ProfilePhotoSlot(name.value, user)
            AppTextField(
                name.value,
                { name.value = it; message.value = null },
                "Full name",
                Modifier.fillMaxWidth().padding(top = 20.dp),
                Icons.Rounded.Badge,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            )
            AppTextField(
                nickname.value.orEmpty(),
                { typed -> nickname.value = typed.trim().take(32); message.value = null },
                "Nickname",
                Modifier.fillMaxWidth().padding(top = 12.dp),
                Icons.Rounded.AlternateEmail,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii, imeAction = ImeAction.Done),
            )
            // Shows the current verdict under the nickname field.
            NicknameStatus(decision.value)
            // The flag picks the colour: the theme's error colour for an error, sage otherwise.
            message.value?.let { (text, isError) ->
                val color = if (isError) MaterialTheme.colorScheme.error else PickSage()
                AppText(text, MaterialTheme.typography.bodyMedium, color, Modifier.padding(start = 4.dp, top = 12.dp))
            }
            // Remembered without keys, the action holds the state holders themselves, so each
            // press sees the current name, nickname and user.
            PrimaryButton("Save", Modifier.fillMaxWidth().padding(top = 22.dp), ready, saving.value, remember { CallStartAction(0, scope, saving, message, name, user, nickname, app) })
        }
    }
}
