/*
 * Builds a scrolling about page: a fixed back-arrow header above a body of identity block,
 * description, contact, links, map attribution and credits cards. Content creates the context, app
 * instance, coroutine scope and two remembered state holders once. It then passes them down to the
 * cards that need them, so those cards share state that survives recomposition. The header sits
 * outside the scroll, so it stays put while only the body moves.
 */
package app.ui4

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import com.dallevio.mellatix.MellatixApp

object AboutScreen {

    /**
     * Each entry pairs a group of libraries with one label giving its license and, where present,
     * its holder; several groups may share the same label.
     */
    val licenses = listOf(
        "Jetpack Compose, AndroidX, CameraX, Media3" to "Apache 2.0 · Google",
        "Kotlin and kotlinx.coroutines" to "Apache 2.0 · JetBrains",
        "LiveKit Android SDK" to "Apache 2.0 · LiveKit",
        "SignalR" to "Apache 2.0 · Microsoft",
        "OkHttp, Retrofit" to "Apache 2.0 · Square",
        "Coil" to "Apache 2.0 · Coil contributors",
        "osmdroid" to "Apache 2.0 · osmdroid contributors",
        "AndroidSVG" to "Apache 2.0 · Jamie Sample",
        "Country Code Picker" to "Apache 2.0 · sample_dev",
        "Guava, Firebase Messaging, Play Services" to "Apache 2.0 · Google",
        "Manrope" to "SIL Open Font License 1.1"
    )

    /**
     * Must run inside composition because it reads LocalContext and remembers state; onBack is
     * wired only to the header arrow, while onOpenChat is passed on untouched to the contact card,
     * which may call it with a String.
     */
    @Composable
    fun Content(onBack: () -> Unit, onOpenChat: (String) -> Unit) {
        val context = LocalContext.current
        val app: MellatixApp = MellatixApp.instance
        // The scope is tied to this composition, so coroutines the contact card launches through
        // it are cancelled when the screen leaves.
        val scope = rememberCoroutineScope()
        // Both holders are remembered at this call site, so values the contact card writes into
        // them outlive recomposition; view starts as null and may hold a value of any type.
        val highlighted = remember { mutableStateOf(false) }
        val view = remember { mutableStateOf<Any?>(null) }

        Column(modifier = Modifier.fillMaxSize().background(AppColors.background())) {
            Row(
                modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BarIconButton(Icons.AutoMirrored.Rounded.ArrowBack, "Back", true, onClick = onBack)
                MellatixText("About", AppTypography.TitleLarge, modifier = Modifier.padding(start = 8.dp))
            }
            // weight(1f) gives this column all the height left after the header, which bounds the
            // scroll area; verticalScroll comes before padding, so the side padding scrolls with
            // the content, and spacedBy puts 14 dp between every child, section titles included.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Column(
                    Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // clip comes before background so the fill is cut to 30 dp corners; a 44 dp
                    // logo centred in 92 dp leaves (92 - 44) / 2 = 24 dp on each side.
                    Box(
                        Modifier.size(92.dp).clip(RoundedCornerShape(30.dp)).background(AppColors.accent()),
                        contentAlignment = Alignment.Center
                    ) {
                        AppIcon(CameraIcons.logo(), AppColors.onAccent(), 44.dp, contentDescription = "Mellatix")
                    }
                    MellatixText(
                        "Mellatix",
                        AppTypography.HeadlineMedium,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                    MellatixText(
                        "Version 0.1.363 (363)",
                        AppTypography.labelSmall,
                        AppColors.textSecondary(),
                        Modifier.padding(top = 4.dp)
                    )
                }
                AboutDivider()
                MellatixText(
                    "A messenger that stands on its own: its own server, its own accounts, and no other messenger behind it. " +
                        "You sign in with your phone number, and your chats, calls and everything you send pass through nobody else's hands.",
                    AppTypography.labelSmall,
                    AppColors.textSecondary(),
                    Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                    textAlign = TextAlign.Center
                )

                // Only this card receives the app, scope and both state holders; the link and map
                // cards get just the context.
                SettingsCard(Modifier.fillMaxWidth()) {
                    AboutContactCard(app, onOpenChat, scope, view, highlighted)
                }
                SettingsCard(Modifier.fillMaxWidth()) {
                    AboutLinks(context)
                }

                SectionTitle("Maps")
                SettingsCard(Modifier.fillMaxWidth()) {
                    MapsAttribution(context)
                }

                SectionTitle("Built with")
                SettingsCard(Modifier.fillMaxWidth()) {
                    BuiltWithList()
                }

                Row(
                    Modifier.fillMaxWidth().padding(top = 2.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(7.dp).clip(CircleShape).background(AppColors.accent()))
                    MellatixText(
                        "Made in Tajikistan",
                        AppTypography.caption,
                        AppColors.muted(),
                        Modifier.padding(start = 8.dp)
                    )
                }
                // Adds the navigation bar inset plus 32 dp at the very end, so the footer can
                // scroll clear of the system bar.
                Spacer(Modifier.navigationBarsPadding().height(32.dp))
            }
        }
    }
}
