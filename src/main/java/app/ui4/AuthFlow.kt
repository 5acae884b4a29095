package app.ui4

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.util.GoogleSignInButton
import app.util.PhoneNumberField
import app.util.SectionHeader
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.AuthStart
import com.dallevio.mellatix.data.PendingVerification
import components.CodeAutofill
import input.CodeInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.normalizePhoneNumber

/**
 * The signed-out part of the app: sign in, create an account and confirm the number with the
 * texted code, or reset a forgotten password. The screen shown is an AuthAction; moving between
 * them slides sideways (forward to the left, back to the right) while fading. Every success ends
 * in Session.saveAuthResponse, which flips Session.signedIn, and the caller then shows the app
 * instead of this flow. "Continue with Google" on the first two screens signs in with the picked
 * Google account, or, when the server wants a phone number for it first, goes on to AddPhoneAction.
 * The code screen also takes the code from the text message (CodeAutofill).
 */
@Composable
fun AuthFlow() {
    val app = MellatixApp.instance
    val screen = remember { mutableStateOf<AuthAction>(SignInAction2.INSTANCE) }
    // The screen setters (StateSetter2, ResetStateAction) write it as an untyped state.
    val setScreen = screen.retyped<Any?>()
    val back: () -> Unit = { screen.value = previousScreen(screen.value) }
    BackHandler(enabled = screen.value != SignInAction2.INSTANCE, onBack = back)
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        AnimatedContent(
            targetState = screen.value,
            modifier = Modifier.fillMaxSize(),
            // Moving to a screen whose step is equal or higher slides forward.
            transitionSpec = { ContentLambda.screenTransition(this) as ContentTransform },
            label = "auth",
        ) { current ->
            when (current) {
                is SignUp -> SignUpScreen(
                    app,
                    onPending = StateSetter2(setScreen, 6),
                    onSignIn = ResetStateAction(setScreen, 13),
                    onAddPhone = StateSetter2(setScreen, 5),
                )
                is VerifyPrompt -> VerifyScreen(app, current.waiting, current.adding, back)
                is AddPhoneAction -> AddPhoneScreen(app, current.waiting, onSent = StateSetter2(setScreen, 7), onBack = back)
                is ForgotAction -> ForgotScreen(app, onSent = StateSetter2(setScreen, 8), onBack = back)
                is ResetAction -> ResetScreen(app, current.waiting, back)
                else -> SignInScreen(
                    app,
                    onSignUp = ResetStateAction(setScreen, 14),
                    onForgot = ResetStateAction(setScreen, 16),
                    onAddPhone = StateSetter2(setScreen, 5),
                )
            }
        }
    }
}

/** The order of the auth screens, which decides the slide direction between two of them. */
fun authStep(screen: AuthAction): Int =
    when (screen) {
        is SignUp, is ForgotAction -> 1
        is AddPhoneAction, is ResetAction -> 2
        is VerifyPrompt -> 3
        else -> 0
    }

/** Where back goes: the code screen of a new account back to its form, a reset to the forgot screen, the rest to sign-in. */
private fun previousScreen(screen: AuthAction): AuthAction =
    when {
        screen is VerifyPrompt && !screen.adding -> SignUp.INSTANCE
        screen is ResetAction -> ForgotAction.INSTANCE
        else -> SignInAction2.INSTANCE
    }

/**
 * The first commit's merged setters and handlers (StateSetter2, ResetStateAction,
 * VerificationResultHandler) hold their states under one type for all their kinds.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.retyped(): MutableState<T> = this as MutableState<T>

/** At least 8 characters, with a capital letter, a small letter and a number. */
private fun isGoodPassword(password: String): Boolean =
    password.length >= 8 && password.any { it.isUpperCase() } && password.any { it.isLowerCase() } && password.any { it.isDigit() }

/** One auth screen: an optional back arrow, a title, a line under it, then the form. */
@Composable
fun AuthPage(
    title: String,
    subtitle: String?,
    onBack: (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack, modifier = Modifier.padding(bottom = 8.dp)) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
            }
        } else {
            Spacer(Modifier.height(56.dp))
        }
        Text(title, style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.onBackground)
        if (subtitle != null) {
            Text(
                subtitle,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Spacer(Modifier.height(28.dp))
        content()
    }
}

/**
 * Sign in with phone number and password (SignInTask). A wrong pair shows the server's message
 * under the form. Links lead to the forgot-password and the create-account screens.
 * "Continue with Google" is ScreenActionReference kind 0 (runGoogleSignIn); a Google account without a number goes to onAddPhone.
 */
@Composable
fun SignInScreen(app: MellatixApp, onSignUp: () -> Unit, onForgot: () -> Unit, onAddPhone: (PendingVerification) -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val googleLoading = remember { mutableStateOf(false) }
    val countryCode = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val ready = phone.value.isNotBlank() && password.value.isNotEmpty()
    val signIn: () -> Unit = {
        if (ready && !loading.value) {
            loading.value = true
            error.value = null
            scope.launch { SignInTask(app, countryCode, phone, password, error, loading)(this) }
        }
    }
    AuthPage("Sign in", "Use your phone number and password.", null) {
        PhoneNumberField(countryCode.value, { countryCode.value = it }, phone.value, { phone.value = it })
        // The keyboard's Done key signs in as the button does.
        val onDone = VerificationResultHandler(0, loading.retyped(), error, countryCode.retyped(), phone.retyped(), app, password, scope, ready)
        AppTextField(
            password.value,
            { password.value = it },
            "Password",
            Modifier.fillMaxWidth().padding(top = 12.dp),
            Icons.Rounded.Lock,
            { VisibilityToggleIcon(passwordVisible) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = onDone),
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        )
        error.value?.let { SectionHeader(it) }
        PrimaryButton("Sign in", Modifier.fillMaxWidth().padding(top = 22.dp), ready, loading.value, signIn)
        GoogleSignInButton("Continue with Google", googleLoading.value, Modifier.padding(top = 12.dp), ScreenActionReference(0, scope, googleLoading, error, context, app, { it: Any? -> (it as AuthStart).verification?.let(onAddPhone) }))
        TextButton(onClick = onForgot, modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp)) {
            Text("Forgot password?")
        }
        OtherScreenRow("No account yet?", "Create account", onSignUp)
    }
}

/**
 * Create an account: full name, phone number and password (SignUpScreenContent, SignUpAction).
 * The server then texts a code, and onPending opens the code screen; if it signs the account in at
 * once, the flow ends. "Continue with Google" is ScreenActionReference kind 1 (GoogleSignInCoroutine); a new Google account goes to
 * onAddPhone.
 */
@Composable
fun SignUpScreen(app: MellatixApp, onPending: (Any?) -> Unit, onSignIn: () -> Unit, onAddPhone: (PendingVerification) -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val googleLoading = remember { mutableStateOf(false) }
    val fullName = remember { mutableStateOf("") }
    val countryCode = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val submitting = remember { mutableStateOf(false) }
    val goodPassword = isGoodPassword(password.value)
    val ready = fullName.value.isNotBlank() && phone.value.isNotBlank() && goodPassword
    AuthPage("Create account", "Your name is what people see. The number gets a code to confirm it.", onSignIn) {
        SignUpScreenContent(
            ready, scope, app, onPending, !goodPassword, context, { (it as AuthStart).verification?.let(onAddPhone) },
            fullName, countryCode, phone, password, passwordVisible, submitting, error, googleLoading,
        )()
        OtherScreenRow("Have an account?", "Sign in", onSignIn)
    }
}

/**
 * The code screen: six boxes for the texted code (verify). The sixth digit sends it; a right code turns the boxes green and signs in, a wrong one shows them red with the
 * server's message and clears them. "Send again" is offered once the 60 s count reaches zero.
 * adding: the number was just added to an account (AddPhoneAction) and is sent with the code.
 */
@Composable
fun VerifyScreen(app: MellatixApp, waiting: PendingVerification, adding: Boolean, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val code = remember { mutableStateOf("") }
    val codeState = remember { mutableStateOf(CodeState.Typing) }
    val error = remember { mutableStateOf<String?>(null) }
    val verifying = remember { mutableStateOf(false) }
    val resending = remember { mutableStateOf(false) }
    val resendSeconds = remember { mutableIntStateOf(60) }
    AuthPage("Enter the code", "We sent a code to ${waiting.phoneNumber ?: "your phone"}.", onBack) {
        // The first commit's code page (ComposeScreen's third form): the code read from the text
        // message or typed to its sixth digit is sent (Confirm sends it as it stands), "Send again"
        // once the count reaches zero. One tick per run of the count; its key changes every tick.
        LaunchedEffect(resendSeconds.intValue) { CountdownTicker(resendSeconds)() }
        ComposeScreen(scope, app, waiting, adding, code, verifying, error, codeState, resending, resendSeconds).composeContent()
    }
}

/** "Didn't get it?": counts down from 60 s, then asks the server to text the code again. */
@Composable
private fun ResendRow(
    scope: CoroutineScope,
    app: MellatixApp,
    waiting: PendingVerification,
    adding: Boolean,
    resending: MutableState<Boolean>,
    resendSeconds: MutableIntState,
    error: MutableState<String?>,
    code: MutableState<String>,
    codeState: MutableState<CodeState>,
) {
    // One tick per run; the key changes with every tick, so it runs again until zero.
    LaunchedEffect(resendSeconds.intValue) { CountdownTicker(resendSeconds)() }
    Row(
        Modifier.fillMaxWidth().padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Didn't get it?", color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.width(8.dp))
        if (resending.value) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        } else if (resendSeconds.intValue > 0) {
            Text("Send again in ${resendSeconds.intValue}s", color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            val resend = remember(scope, app, waiting, adding) {
                VerifyAction(scope, resending, resendSeconds, error, app, waiting, adding, code, codeState)
            }
            TextButton(onClick = resend) { Text("Send again") }
        }
    }
}

/** A Google account without a number: the number is typed, then texted a code (sendCodeJob). */
@Composable
fun AddPhoneScreen(app: MellatixApp, waiting: PendingVerification, onSent: (PendingVerification) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val countryCode = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val ready = phone.value.isNotBlank()
    val send: () -> Unit = {
        if (ready && !loading.value) {
            loading.value = true
            error.value = null
            val number = normalizePhoneNumber(countryCode.value, phone.value)
            scope.launch { sendCodeJob(app, waiting, number, onSent, error, loading) }
        }
    }
    AuthPage("Add your phone number", "People find you by it. We text a code to confirm it.", onBack) {
        PhoneNumberField(countryCode.value, { countryCode.value = it }, phone.value, { phone.value = it }, ImeAction.Done, send)
        error.value?.let { SectionHeader(it) }
        PrimaryButton("Send code", Modifier.fillMaxWidth().padding(top = 22.dp), ready, loading.value, send)
    }
}

/** Forgot password: the number gets a code (LoginFormContent, SignInAction). */
@Composable
fun ForgotScreen(app: MellatixApp, onSent: (PendingVerification) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val countryCode = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    AuthPage("Forgot password", "We text a code to your number, then you choose a new password.", onBack) {
        LoginFormContent(countryCode, phone, loading, error, app, onSent, scope, phone.value.isNotBlank())()
    }
}

/** Reset password: the texted code and a new password (PasswordForm, ResetPasswordAction); success signs in. */
@Composable
fun ResetScreen(app: MellatixApp, waiting: PendingVerification, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val code = remember { mutableStateOf("") }
    val codeState = remember { mutableStateOf(CodeState.Typing) }
    val submitting = remember { mutableStateOf(false) }
    val newPassword = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val resending = remember { mutableStateOf(false) }
    val resendSeconds = remember { mutableIntStateOf(60) }
    val goodPassword = isGoodPassword(newPassword.value)
    AuthPage("Set a new password", "Type the code we sent to ${waiting.phoneNumber ?: "your phone"}.", onBack) {
        PasswordForm(
            code.value.length == 6 && goodPassword, scope, app, waiting, !goodPassword,
            code, codeState, submitting, newPassword, passwordVisible, error,
        )()
        ResendRow(scope, app, waiting, false, resending, resendSeconds, error, code, codeState)
    }
}

/** A question with the link to the other auth screen under a form: "No account yet? Create account". */
@Composable
private fun OtherScreenRow(question: String, label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(question, color = MaterialTheme.colorScheme.onSurfaceVariant)
        TextButton(onClick = onClick) { Text(label) }
    }
}
