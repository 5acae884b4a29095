package components

import android.app.Activity
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.ui4.SmsRetrieverReceiver
import app.ui4.SmsRetrieverStart
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import otp.OtpParser

/**
 * Fills the code in from the text message that carries it, through Google Play services' SMS
 * Retriever (a text ending in the app's hash: SmsRetrieverReceiver reads the code straight from
 * it) or SMS User Consent (the user lets the app read the next text with a code; the consent
 * screen's answer is read the same way). While on screen it listens for the broadcast and starts
 * both requests. (otp.SmsCodeListener and verification.CodeAutofillEffect are this same hook.)
 */
@Composable
fun CodeAutofill(onCodeReceived: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Set once a code arrived, so the consent screen is not opened after that.
    val received = remember { mutableStateOf(false) }
    val currentOnCode = rememberUpdatedState(onCodeReceived)
    val consent = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            OtpParser.extractCode(result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE))?.let {
                received.value = true
                currentOnCode.value(it)
            }
        }
    }
    DisposableEffect(context) {
        val receiver = SmsRetrieverReceiver(received, currentOnCode, scope, consent)
        // Only Play services, holding SEND_PERMISSION, can deliver it.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = SmsRetrieverStart(context, null) as suspend CoroutineScope.() -> Unit)
        runCatching { SmsRetriever.getClient(context).startSmsUserConsent(null) }
        onDispose { context.unregisterReceiver(receiver) }
    }
}
