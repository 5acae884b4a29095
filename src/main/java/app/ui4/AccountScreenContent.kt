/*
 * Draws two stateless Compose screens whose values all come from the caller and whose user actions
 * go back out through callbacks. The place picker shows a spinner until a start point exists, then
 * a map with a fixed centre pin. The map reports moves through onMove, and the caller is expected
 * to feed back the picked point and its name. The deletion card has two phases chosen by whether
 * deletionStart is null. The first phase explains the loss and offers Continue. The second asks
 * for a password or a six-character texted code before onConfirm can fire.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.DeletionStart
import app.call.ui.OsmMap
import org.osmdroid.views.MapView
import input.CodeInput
import components.CodeAutofill

/**
 * Full-screen map for picking a place to send: a pin over the map centre,
 * a back bar on top and zoom / locate controls with the chosen point below.
 * Shows a spinner until a starting point is known.
 */
@Composable
fun PlacePickerContent(
    insets: BarInsets,
    start: Pair<Double, Double>?,
    picked: Pair<Double, Double>?,
    placeName: String?,
    onBack: () -> Unit,
    onMove: (Double, Double) -> Unit,
    onMapReady: (MapView) -> Unit,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    onLocateMe: () -> Unit,
    onSend: (Double, Double, String?) -> Unit,
) {
    // Bars go immersive, so the top row and bottom panel pad themselves by insets.top and
    // insets.bottom to stay clear of the system bars.
    ImmersiveSystemBars()
    Box(Modifier.fillMaxSize().background(Mellatix.Background)) {
        // Only the map area waits on start; the back bar and bottom panel below sit outside this
        // if, so they still draw over the spinner.
        if (start == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                MellatixSpinner()
            }
        } else {
            // The two values of start go to the map in pair order. onMove and onMapReady pass
            // through unchanged, so the MapView the zoom and locate callbacks need reaches the
            // caller only through onMapReady.
            OsmMap(
                start.first,
                start.second,
                Modifier.fillMaxSize(),
                onMove = onMove,
                onMapReady = onMapReady,
            )
            // The pin sits just above the map centre so its tip marks the point.
            Column(
                Modifier.align(Alignment.Center).padding(bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 28dp bottom padding on the centred column lifts its content by half that,
                // 14dp, so the icon's lower end rather than its middle lands near the map centre.
                MellatixIcon(Icons.Filled.Place, Mellatix.Danger, 44)
                // A small translucent black dot under the pin, drawn as a 7dp circle at 35% alpha.
                Box(
                    Modifier.size(7.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.35f)),
                )
            }
        }

        // Declared after the map inside the Box, so it draws on top of it. It applies the
        // status-bar inset first and then an even 12dp.
        Row(
            Modifier.align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(top = insets.top)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RoundIconButton(Icons.Filled.ArrowBack, "Back", onClick = onBack)
            MellatixText(
                "Choose a place",
                MellatixType.Heading,
                Mellatix.Strong,
                Modifier.padding(start = 12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Mellatix.Surface.copy(alpha = 0.9f))
                    .padding(horizontal = 12.dp, vertical = 7.dp),
            )
        }

        // Like the top bar, this is drawn above the map and offset by the navigation-bar inset
        // before its own 16dp padding.
        Column(
            Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = insets.bottom)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Arrangement.End packs the three map buttons against the right edge, with 8dp spacers
            // between them.
            Row(
                Modifier.fillMaxWidth().padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                RoundIconButton(Icons.Filled.Add, "Closer", onClick = onZoomIn)
                Spacer(Modifier.width(8.dp))
                RoundIconButton(Icons.Filled.Remove, "Further", onClick = onZoomOut)
                Spacer(Modifier.width(8.dp))
                // Only the locate button is accented, which sets it apart from the two zoom
                // buttons.
                RoundIconButton(Icons.Filled.MyLocation, "Where I am", accent = true, onClick = onLocateMe)
            }
            Column(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(Mellatix.Surface)
                    .border(1.dp, Mellatix.Border, RoundedCornerShape(22.dp))
                    .padding(16.dp),
            ) {
                // A null placeName falls back to the generic label. Two lines at most keep a long
                // name from pushing the button down.
                MellatixText(placeName ?: "This place", MellatixType.Heading, maxLines = 2)
                if (picked != null) {
                    // Shows the point to five decimals, so 45.4642035 becomes 45.46420.
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    MellatixText(
                        String.format("%.5f, %.5f", picked.first, picked.second),
                        MellatixType.Small,
                        Mellatix.TextDim,
                        Modifier.padding(top = 4.dp),
                    )
                }
                // The button is disabled while picked is null. The click still reads picked
                // through let, so onSend never gets a missing point. placeName is sent as it is,
                // null included.
                MellatixPrimaryButton(
                    "Send this place",
                    Modifier.fillMaxWidth().padding(top = 14.dp),
                    enabled = picked != null,
                    onClick = { picked?.let { onSend(it.first, it.second, placeName) } },
                )
            }
        }
    }
}

/**
 * Account deletion card. Before deletion has started it says plainly what
 * deleting takes; afterwards it asks for the password or the texted code.
 */
@Composable
fun DeleteAccountCard(
    deletionStart: DeletionStart?,
    error: String?,
    loading: Boolean,
    password: String,
    code: String,
    onPasswordChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onCodeReceived: (String) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onConfirm: () -> Unit,
) {
    // This is the card shell for both phases, with the same rounded 28dp clip and border.
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(Mellatix.Surface)
            .border(1.dp, Mellatix.Border, RoundedCornerShape(28.dp))
            .padding(24.dp),
    ) {
        // A null deletionStart means deletion has not begun. Otherwise its needsPassword flag
        // picks how ownership is proven.
        if (deletionStart == null) {
            MellatixText("Delete your account?", MellatixType.Title, Mellatix.Danger)
            MellatixText(
                "This cannot be undone.\n\n" +
                    "Your profile and photo, every message you have sent and everything it " +
                    "carried, your contacts, your calls and every signed-in device all go.\n\n" +
                    "What stays is the other half of your one-to-one chats — the messages the " +
                    "other person wrote are theirs, not yours — where you will show as a " +
                    "deleted account. You leave your groups. Your number comes free, so you " +
                    "can sign up again with it later.",
                MellatixType.Body,
                Mellatix.Text,
                Modifier.padding(top = 10.dp),
            )
            // The same error slot appears in both phases, just above the buttons.
            if (error != null) {
                MellatixText(error, MellatixType.Small, Mellatix.Danger, Modifier.padding(top = 12.dp))
            }
            // Continue is blocked while loading, so a second tap cannot fire onContinue again
            // during a request. Cancel goes to onBack.
            MellatixDialogButtons(
                "Continue",
                enabled = !loading,
                danger = true,
                onCancel = onBack,
                onConfirm = onContinue,
            )
        } else {
            MellatixText("Prove it is yours", MellatixType.Title)
            // A null phoneNumber is replaced by an empty string inside the texted-code sentence.
            MellatixText(
                if (deletionStart.needsPassword) "Type your Mellatix password to delete the account."
                else "A code has been texted to ${deletionStart.phoneNumber ?: ""}. Type it to delete the account.",
                MellatixType.Body,
                Mellatix.Text,
                Modifier.padding(top = 10.dp),
            )
            if (deletionStart.needsPassword) {
                MellatixTextField(
                    password,
                    onPasswordChange,
                    "Password",
                    Modifier.fillMaxWidth().padding(top = 16.dp),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    visualTransformation = PasswordVisualTransformation(),
                )
            } else {
                // Autofill is only composed in the code branch, so it is active only while a code
                // is being asked for. It reports through onCodeReceived, not onCodeChange.
                CodeAutofill(onCodeReceived)
                // Any non-null error marks the code as wrong. Input is frozen while a request is
                // loading.
                CodeInput(
                    code,
                    onCodeChange,
                    Modifier.fillMaxWidth().padding(top = 16.dp),
                    if (error == null) CodeState.Typing else CodeState.Wrong,
                    enabled = !loading,
                )
            }
            if (error != null) {
                MellatixText(error, MellatixType.Small, Mellatix.Danger, Modifier.padding(top = 12.dp))
            }
            // The button is enabled only when not loading and the proof looks complete. In the
            // password branch any non-empty password counts. In the code branch exactly six
            // characters are needed, so "12345" stays disabled and "123456" enables it.
            MellatixDialogButtons(
                if (loading) "Deleting…" else "Delete for good",
                enabled = !loading && if (deletionStart.needsPassword) password.length > 0 else code.length == 6,
                danger = true,
                onCancel = onBack,
                onConfirm = onConfirm,
            )
        }
    }
}
