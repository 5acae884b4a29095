package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.LinkWaiting

// The smallest forms of the main pages whose full screens are not in the app yet: each shows its
// title and the one action the rest of the app already supports.

private val BarTitleStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

@Composable
fun BackBar(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { AppIcon(Icons.AutoMirrored.Rounded.ArrowBack, AppPalette.text(), 24.dp, contentDescription = "Back") }
        AppText(title, BarTitleStyle, modifier = Modifier.padding(start = 4.dp), maxLines = 1)
    }
}

/**
 * The link page (linkAccountContent) with what it works on: the code typed or brought by a link,
 * the browser waiting on it (looked up once six characters are in), the error, the running request
 * and the name of the browser let in; while scanning, the scanner (LinkScanner) in its place. Cancel
 * and Done both leave through [onDone].
 */
@Composable
fun LinkAccountPage(code: String?, onDone: () -> Unit) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    val typed = remember { mutableStateOf(code.orEmpty().uppercase()) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val linked = remember { mutableStateOf<String?>(null) }
    val scanning = remember { mutableStateOf(false) }
    val waiting = remember { mutableStateOf<LinkWaiting?>(null) }
    LaunchedEffect(typed.value) {
        waiting.value = null
        error.value = null
        if (typed.value.length == 6) {
            runCatching { app.api.messenger.linkWaiting(typed.value) }
                .onSuccess { waiting.value = it }
                .onFailure { error.value = Api.errorMessage(it) }
        }
    }
    if (scanning.value) {
        LinkScanner(typed, scanning)
        return
    }
    Box(Modifier.fillMaxSize().background(AppColors.background()).padding(16.dp), contentAlignment = Alignment.Center) {
        linkAccountContent(onDone, scope, app, onDone, linked, typed, error, scanning, waiting, busy)()
    }
}
