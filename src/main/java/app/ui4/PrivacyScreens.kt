/*
 * Compose screens for privacy settings and account deletion. PrivacyScreen starts from the cached
 * account settings in app.privacy and fetches fresh ones once through loadPrivacy. It passes the
 * shared privacy, saving and error states to the switch section. savePrivacy applies a change to
 * the screen at once, sends it, and puts the old value back if sending fails. Two boolean states
 * open the dialogs drawn after the main column: AccountDialog, which deletes the account through a
 * card or a password form, and an unlock dialog that passes the typed code to app.marks.
 */
package app.ui4

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Privacy
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import app.jobs.ToastCallback
import com.dallevio.mellatix.data.DeleteAccountRequest
import com.dallevio.mellatix.data.DeletionStart
import com.dallevio.mellatix.data.NotificationOptions
import com.dallevio.mellatix.data.OwnPrivacy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Dialog reached from the "Your account" card of the privacy screen.
@Suppress("UNCHECKED_CAST")
@Composable
fun AccountDialog(onDismiss: () -> Unit) {
    val app = MellatixApp.instance
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // error and busy are also handed to the card's Continue action, so both deletion paths share
    // one message slot and one running flag.
    val error = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf<String?>(null) }
    // Null until an answer to Continue is stored here; which of the two layouts below is shown
    // depends on this value.
    val deletionStart = remember { mutableStateOf<DeletionStart?>(null) }
    val code = remember { mutableStateOf("") }

    // The dialog cannot be dismissed while a request is running.
    Dialog(onDismissRequest = { if (!busy.value) onDismiss() }) {
        // Continue starts the deletion; the server's answer says which proof it takes: a password
        // here below, or the texted code on the card.
        val start = deletionStart.value
        // Example: a null start, or one whose needsPassword is false, keeps the card; only a start
        // with needsPassword true switches to the password form.
        if (start == null || !start.needsPassword) {
            // The card gets plain values and setter lambdas instead of the states themselves; its
            // onBack, like the dialog's own dismiss, is ignored while busy.
            DeleteAccountCard(
                start, error.value, busy.value, password.value, code.value, { password.value = it }, { code.value = it }, { code.value = it },
                onBack = { if (!busy.value) onDismiss() },
                onContinue = ScreenRefreshAction(scope, busy as MutableState<*> as MutableState<Any?>, error as MutableState<*> as MutableState<Any?>, app, deletionStart as MutableState<*> as MutableState<Any?>),
                onConfirm = DeleteAccountAction(scope, deletionStart, busy, error, app, password, code, context),
            )
        } else SettingsCard(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                AppText("Delete account", AppTypography.label)
                AppText(
                    "Enter your password and type DELETE to remove your account.",
                    AppTypography.body,
                    AppColors.muted(),
                )
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text("Password") },
                    enabled = !busy.value,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
                // The Delete button below acts only when this text equals DELETE exactly,
                // uppercase included.
                OutlinedTextField(
                    value = confirmation.value,
                    onValueChange = { confirmation.value = it },
                    label = { Text("Type DELETE") },
                    enabled = !busy.value,
                    singleLine = true,
                )
                // Failures from the delete request land here as the text from Api.errorMessage.
                val errorText = error.value
                if (errorText != null) {
                    AppText(errorText, AppTypography.body, AppColors.error())
                }
                // notice is set only on success, right before onDismiss, and the toast repeats the
                // same words after the dialog closes.
                val noticeText = notice.value
                if (noticeText != null) {
                    AppText(noticeText, AppTypography.body, AppColors.muted())
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (busy.value) {
                        Spinner(size = 20.dp, strokeWidth = 2.dp, modifier = Modifier.padding(end = 10.dp))
                    }
                    LinkButton("Cancel", onClick = { if (!busy.value) onDismiss() })
                    // While busy, with an empty password or with any confirmation other than
                    // DELETE, the press does nothing and shows no message.
                    LinkButton("Delete", onClick = {
                        if (!busy.value && password.value.isNotEmpty() && confirmation.value == "DELETE") {
                            scope.launch {
                                // busy is set inside the coroutine, so it goes true only once the
                                // coroutine runs.
                                busy.value = true
                                error.value = null
                                // Only the password is sent; the other two request fields stay
                                // null on this path. runCatching turns any thrown error into a
                                // failure result, so the reset of busy below is still reached.
                                runCatching { app.api.messenger.deleteAccount(DeleteAccountRequest(password.value, null, null)) }
                                    .onSuccess {
                                        notice.value = "Your account was deleted."
                                        Toast.makeText(context, "Your account was deleted.", Toast.LENGTH_SHORT).show()
                                        // The dialog is dismissed before sign-out starts; busy is
                                        // still set back to false below once this block returns.
                                        onDismiss()
                                        SignOutTask(app).signOut()
                                    }
                                    .onFailure { e -> error.value = Api.errorMessage(e) }
                                // Runs after either outcome, which re-enables the fields and the
                                // Delete button.
                                busy.value = false
                            }
                        }
                    })
                }
            }
        }
    }
}

@Composable
fun SectionTitle(text: String) {
    // Muted caption placed above each settings card, inset 4 dp from the start and the top.
    AppText(text, AppTypography.caption, AppColors.muted(), Modifier.padding(start = 4.dp, top = 4.dp))
}

// A settings row: a tinted icon tile, the title with an optional badge, and a line of text below.
@Composable
fun InfoRow(
    icon: ImageVector,
    title: String,
    tint: Color,
    text: String,
    onClick: (() -> Unit)? = null,
    badge: String? = null,
) {
    // Only rows given an onClick get the pressable modifier. Because pressable comes before the
    // padding, the pressed area includes that padding.
    Row(
        modifier = Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.pressable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 13.dp),
    ) {
        Box(
            modifier = Modifier.size(34.dp).clip(RoundedCornerShape(11.dp)).background(tint.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(icon, tint, 18.dp)
        }
        // weight(1f) gives the text column the width left after the tile; inside it the title's
        // weight pushes any badge to the end.
        Column(modifier = Modifier.weight(1f).padding(start = 13.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(title, AppTypography.label, modifier = Modifier.weight(1f))
                if (badge != null) {
                    AppText(badge, AppTypography.caption, AppColors.accent(), Modifier.padding(start = 8.dp))
                }
            }
            AppText(text, AppTypography.body, AppColors.muted(), Modifier.padding(top = 3.dp))
        }
    }
}

@Composable
fun PrivacyScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    // Starts from the cached account settings, so values can show before the server answers; it
    // may be null, which loadPrivacy and savePrivacy both check.
    val privacy = remember { mutableStateOf(app.privacy.account) }
    // Becomes true only after a successful fetch; the switch section receives it as a plain
    // Boolean.
    val loaded = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // These follow the app-wide flows, so changes made elsewhere show here on recomposition.
    val ownPrivacy = app.privacy.state.collectAsState() as MutableState<OwnPrivacy>
    val notificationOptions = app.notificationSettings.state.collectAsState() as MutableState<NotificationOptions>
    val marks = app.marks.state.collectAsState()
    val showCodeDialog = remember { mutableStateOf(false) }
    val showAccountDialog = remember { mutableStateOf(false) }
    // Contacts matching needs both the read and the write permission.
    val contactsGranted = remember {
        // Remembered once when the screen enters composition, so a permission granted while the
        // screen stays shown is not noticed until it is composed again.
        ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED
    }

    // Keyed on Unit, so the fetch runs once per entry into composition; after that, only Try again
    // starts another.
    LaunchedEffect(Unit) {
        loadPrivacy(privacy, loaded, error, app)
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.background())) {
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIconButton(icon = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", borderless = true, onClick = onBack)
            AppText("Privacy", AppTypography.title, modifier = Modifier.weight(1f).padding(start = 8.dp))
            if (saving.value) {
                Spinner(size = 20.dp, strokeWidth = 2.dp, modifier = Modifier.padding(end = 10.dp))
            }
        }

        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            val errorText = error.value
            if (errorText != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppText(errorText, AppTypography.body, AppColors.error(), Modifier.weight(1f).padding(end = 10.dp))
                    // Retries in the screen's scope, so a retry still running is cancelled when
                    // the screen leaves composition.
                    LinkButton("Try again", onClick = {
                        scope.launch { loadPrivacy(privacy, loaded, error, app) }
                    })
                }
            }

            SectionTitle("What people see")
            SettingsCard(Modifier.fillMaxWidth()) {
                AccountPrivacySwitches(privacy, scope, app, loaded.value, saving, error)
            }

            SectionTitle("On this phone")
            SettingsCard(Modifier.fillMaxWidth()) {
                // The call returns a composable function value, which is invoked at once to draw
                // the rows.
                PrivacySettingsScreen(app, context, contactsGranted, ownPrivacy, notificationOptions)()
            }

            SectionTitle("Kept behind a code")
            SettingsCard(Modifier.fillMaxWidth()) {
                // The locked chats' row; "Unlock all" opens the dialog below.
                LockSettingsLambda(1, marks, showCodeDialog).Content()
            }

            SectionTitle("Worth knowing")
            SettingsCard(Modifier.fillMaxWidth()) {
                InfoRow(
                    icon = Icons.Outlined.Settings,
                    title = "App permissions",
                    tint = AppColors.muted(),
                    text = "Review what this app may access on this phone.",
                    onClick = {
                        runCatching {
                            // runCatching keeps a failed launch, such as no activity for the
                            // intent, from crashing the screen; its message goes to the shared
                            // error state and may be null.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null),
                                ),
                            )
                        }.onFailure { e -> error.value = e.message }
                    },
                )
            }

            SectionTitle("Your account")
            SettingsCard(Modifier.fillMaxWidth()) {
                InfoRow(
                    icon = Icons.Outlined.AccountCircle,
                    title = "Delete account",
                    tint = AppColors.error(),
                    text = "Remove your account and everything stored with it.",
                    onClick = { showAccountDialog.value = true },
                )
            }
            // Leaves room under the last card for the navigation bar plus 32 dp.
            Spacer(Modifier.navigationBarsPadding().height(32.dp))
        }
    }

    // The dialogs come after the column and open in their own windows above the whole screen.
    if (showAccountDialog.value) {
        AccountDialog(onDismiss = { showAccountDialog.value = false })
    }
    if (showCodeDialog.value) {
        // Remembered inside the if, so the typed code and the error flag start empty each time the
        // dialog opens again.
        val codeText = remember { mutableStateOf("") }
        val showError = remember { mutableStateOf(false) }
        Dialog(onDismissRequest = { showCodeDialog.value = false }) {
            // The right code unlocks every locked chat and closes the dialog; a wrong one is said.
            UnlockChatsContent(marks.value.locked.size, { showCodeDialog.value = false }, { code ->
                app.marks.updateLocked(code, marks.value.locked.toList(), false).also { if (it) showCodeDialog.value = false }
            }, codeText, showError)
        }
    }
}

@Composable
fun CodeDialog(count: Int, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // wrong marks the field as an error until the next keystroke clears it.
    val code = remember { mutableStateOf("") }
    val wrong = remember { mutableStateOf(false) }

    Dialog(onDismissRequest = onDismiss) {
        SettingsCard(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                AppText("Enter your code", AppTypography.label)
                AppText(
                    if (count == 1) "1 item is kept behind a code." else "$count items are kept behind a code.",
                    AppTypography.body,
                    AppColors.muted(),
                )
                OutlinedTextField(
                    value = code.value,
                    onValueChange = {
                        code.value = it
                        wrong.value = false
                    },
                    label = { Text("Code") },
                    isError = wrong.value,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    LinkButton("Cancel", onClick = onDismiss)
                    // A blank code, including one made only of spaces, marks the field wrong and
                    // never reaches onConfirm.
                    LinkButton("Open", onClick = {
                        if (code.value.isBlank()) wrong.value = true else onConfirm(code.value)
                    })
                }
            }
        }
    }
}

// Applies the new settings at once and sends them; a failed save restores the previous ones.
fun savePrivacy(
    scope: CoroutineScope,
    privacy: MutableState<Privacy?>,
    saving: MutableState<Boolean>,
    error: MutableState<String?>,
    app: MellatixApp,
    updated: Privacy,
) {
    // With no previous value nothing is applied or sent, so a change made before any settings are
    // known is dropped without a message.
    val previous = privacy.value
    if (previous != null) {
        // The new value shows at once and the spinner in the top bar starts, before the server has
        // answered.
        privacy.value = updated
        saving.value = true
        error.value = null
        scope.launch {
            // The cache in app.privacy is written only after the server accepts the change, so a
            // failed save never reaches it.
            runCatching { app.api.messenger.setPrivacy(updated) }
                .onSuccess { app.privacy.saveAccount(updated) }
                .onFailure { e ->
                    privacy.value = previous
                    error.value = Api.errorMessage(e)
                }
            // Runs after either outcome, so the spinner stops whether or not the save went
            // through.
            saving.value = false
        }
    }
}

// Fetches the settings from the server; an error is only shown when there is no cached copy.
suspend fun loadPrivacy(
    privacy: MutableState<Privacy?>,
    loaded: MutableState<Boolean>,
    error: MutableState<String?>,
    app: MellatixApp,
) {
    // runCatching keeps a failed request from throwing out of the LaunchedEffect or the Try again
    // coroutine.
    val result = runCatching { app.api.messenger.privacy() }
    result.onSuccess { fetched ->
        privacy.value = fetched
        loaded.value = true
        app.privacy.saveAccount(fetched)
        // A successful fetch clears any message in the shared error state, including one left by
        // an earlier failed save.
        error.value = null
    }
    val failure = result.exceptionOrNull()
    // Example: with cached settings, a failed fetch keeps the cached values, leaves loaded
    // unchanged and shows no error; with nothing cached, the same failure shows the text from
    // Api.errorMessage.
    if (failure != null && privacy.value == null) {
        error.value = Api.errorMessage(failure)
    }
}
