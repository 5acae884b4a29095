package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.LinkApproveRequest
import kotlinx.coroutines.launch

// The smallest forms of the main pages whose full screens are not in the app yet: each shows its
// title and the one action the rest of the app already supports.

private val TitleStyle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight(800))
private val BarTitleStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

@Composable
private fun PageTitle(title: String) {
    AppText(title, TitleStyle, modifier = Modifier.statusBarsPadding().padding(horizontal = 18.dp, vertical = 10.dp))
}

@Composable
fun BackBar(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { AppIcon(Icons.AutoMirrored.Rounded.ArrowBack, AppPalette.text(), 24.dp, contentDescription = "Back") }
        AppText(title, BarTitleStyle, modifier = Modifier.padding(start = 4.dp), maxLines = 1)
    }
}

/** The Settings tab (and, until their pages are in the app, the other settings routes): who is signed in, their personal info (settings/profile), and signing out (after a prompt). */
@Composable
fun SettingsPage(navController: NavHostController) {
    val app = MellatixApp.instance
    val prompt = LocalPrompt.current
    val scope = rememberCoroutineScope()
    val user = app.session.user
    Column(Modifier.fillMaxSize().background(PickBackground())) {
        PageTitle("Settings")
        if (user != null) {
            AppText(user.fullName.orEmpty(), BarTitleStyle, modifier = Modifier.padding(horizontal = 18.dp))
            AppText(user.phoneNumber.orEmpty(), BodyStyle, AppPalette.mutedText(), Modifier.padding(horizontal = 18.dp, vertical = 2.dp))
        }
        Row(
            Modifier.fillMaxWidth().padding(top = 18.dp).pressable { navController.navigate("settings/profile") }
                .padding(horizontal = 18.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(Icons.Rounded.Person, PickSage(), 22.dp)
            AppText("Personal info", BodyStyle, modifier = Modifier.padding(start = 14.dp))
        }
        Row(
            Modifier.fillMaxWidth().pressable {
                prompt(Prompt("Sign out?", confirmLabel = "Sign out", cancelLabel = "Cancel") {
                    scope.launch { SignOutTask(app).signOut() }
                })
            }.padding(horizontal = 18.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(Icons.AutoMirrored.Rounded.Logout, PickTerracotta(), 22.dp)
            AppText("Sign out", BodyStyle, PickTerracotta(), Modifier.padding(start = 14.dp))
        }
    }
}

/** Links a web browser to this account with the six-character code it shows. */
@Composable
fun PairScreen(code: String?, onDone: () -> Unit) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    var typed by remember { mutableStateOf(code.orEmpty()) }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        BackBar("Link a browser", onDone)
        Column(Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            AppText("Type the code the browser shows.", BodyStyle, AppPalette.mutedText())
            OutlinedTextField(
                value = typed,
                onValueChange = {
                    typed = it.uppercase()
                    error = null
                },
                singleLine = true,
            )
            error?.let { AppText(it, BodyStyle, PickTerracotta()) }
            TextButton(
                enabled = !busy && typed.length == 6,
                onClick = {
                    busy = true
                    scope.launch {
                        runCatching { app.api.messenger.approveLink(LinkApproveRequest(typed)) }
                            .onSuccess { onDone() }
                            .onFailure { error = Api.errorMessage(it) }
                        busy = false
                    }
                },
            ) { Text("Link", color = PickTerracotta()) }
        }
    }
}
