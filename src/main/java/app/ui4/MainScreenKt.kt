package app.ui4

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog as WindowDialog
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dallevio.mellatix.MellatixApp
import screens.ProfileSetupScreen
import com.dallevio.mellatix.data.Looks
import java.io.File
import kotlinx.coroutines.launch

val tabs = listOf(
    NavTab("chats",    "Chats",    ChatIcons.Chats),
    NavTab("contacts", "Contacts", ContactIcons.Contacts),
    NavTab("settings", "Settings", Icons.Rounded.Settings),
)

// Bottom bar height — the content area leaves this much clearance.
val TabBarHeight = 96.dp

/** Strip along the bottom edge covering the navigation bar inset plus a 40dp margin. */
@Composable
fun SpacerBox(modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val navigationBars = WindowInsets.navigationBars
    // The inset is converted from pixels to dp. For example, a 48dp navigation bar gives a strip
    // 88dp tall.
    val bottom = with(density) { navigationBars.getBottom(density).toDp() }
    Box(
        modifier = modifier.fillMaxWidth().height(bottom + 40.dp).then(
            Modifier.drawBehind {
                // The gradient runs from clear at the top to the page background at the bottom, so
                // content fades out under the tab bar.
                drawRect(Brush.verticalGradient(listOf(Color.Transparent, PickBackground())))
            }
        )
    )
}

/**
 * Main navigation: a nav host whose "chats" destination pages through [tabs], with the
 * tab bar sliding in over the bottom edge while that destination is showing.
 */
@Composable
fun ActionButton() {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Route without its query arguments
    val route = backStackEntry?.destination?.route?.substringBefore('?')
    val openChat: (String) -> Unit = { chatId -> navController.navigate("chat/$chatId") }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Drop focus and the keyboard whenever the destination changes
    LaunchedEffect(backStackEntry?.id) {
        focusManager.clearFocus()
        keyboard?.hide()
    }
    val app = MellatixApp.instance
    val pagerState = rememberPagerState { tabs.size }
    val scope = rememberCoroutineScope()
    val reselectedTab = remember { mutableStateOf<Int?>(null) }
    val pageFade = remember { Animatable(0f) }
    // The (from, to) pair of a far tab jump; goToTab scrolls with pageFade instead, so it stays null.
    val jump = remember { mutableStateOf<Pair<*, *>?>(null) }
    // Tapping the tab already showing does not scroll. It records the page in reselectedTab, which
    // ChatsPage receives. Otherwise the pager dims at once, scrolls, and only fades back in after
    // the scroll finishes, because animateScrollToPage suspends until then.
    val goToTab: suspend (Int) -> Unit = { page ->
        if (pagerState.currentPage == page) {
            reselectedTab.value = page
        } else {
            pageFade.snapTo(1f)
            pagerState.animateScrollToPage(page)
            pageFade.animateTo(0f)
        }
    }
    // The result is ignored. The request is only made each time ActionButton enters composition.
    val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    LaunchedEffect(Unit) {
        notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
    val pendingChat by app.activeChat.collectAsState()
    // The chat opens from the Chats page, so that page sits under it on the back stack. goToTab
    // suspends until the scroll ends, and only then does navigation happen.
    LaunchedEffect(pendingChat) {
        val chatId = pendingChat ?: return@LaunchedEffect
        if (pagerState.currentPage != 0) goToTab(0)
        navController.navigate("chat/$chatId")
        // Clearing the value stops the same id from opening the chat twice. The effect then reruns
        // with null and returns early.
        app.activeChat.value = null
    }
    val pendingContact by app.selectedContact.collectAsState()
    LaunchedEffect(pendingContact) {
        val contactId = pendingContact ?: return@LaunchedEffect
        // Unlike pendingChat, this leaves the pager on whatever page it was showing.
        navController.navigate("chat/$contactId")
        app.selectedContact.value = null
    }
    val pendingInvite by app.pendingInvite.collectAsState()
    LaunchedEffect(pendingInvite) {
        val code = pendingInvite ?: return@LaunchedEffect
        navController.navigate("pair?code=$code")
        app.pendingInvite.value = null
    }
    // A link DeepLinks keeps (MainActivity hands it over) opens its tab or route. The opener clears
    // the link as it starts, so it runs in the screen's scope, where that change of key doesn't cancel it.
    @Suppress("UNCHECKED_CAST")
    val pendingLink = app.pendingLink.collectAsState() as State<String?>
    LaunchedEffect(pendingLink.value) { scope.launch { ChatOpener(pendingLink, app, navController, goToTab, pagerState).open() } }
    val looks = app.look.state.collectAsState().value as Looks
    // One holder is shared by the NavHost backdrop and the tab bar's glass pane.
    val holder = remember { ThemeHolder() }

    Box(modifier = Modifier.fillMaxSize().background(PickBackground())) {
        NavHost(
            navController = navController,
            startDestination = "chats",
            modifier = Modifier.fillMaxSize().glassBackdrop(holder, looks.glassBar),
            contentAlignment = Alignment.TopStart,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
        ) {
            AppNavGraphBuilder(pagerState, scope, { goToTab(0) }, jump, pageFade, openChat, navController, reselectedTab)
            // code is null when the route is reached without a code query parameter.
            screen("pair?code={code}") { entry ->
                LinkAccountPage(code = entry.arguments?.getString("code"), onDone = { navController.popBackStack() })
            }
        }
        // The lambda returns the full bar height, so the bar slides in from entirely below the
        // edge.
        AnimatedVisibility(
            visible = route == "chats",
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            TabBar(
                selected = pagerState.currentPage,
                holder = if (looks.glassBar) holder else null,
                onSelect = { page -> scope.launch { goToTab(page) } },
            )
        }
    }
}

/**
 * App root: the main screen, plus a dialog with the last crash report when one is left
 * over from the previous run. Screens raise a [Prompt] through [LocalPrompt].
 */
@Composable
fun CrashReport() {
    val session = MellatixApp.instance.session.signedIn.collectAsState()
    val setup = MellatixApp.instance.session.setupPending.collectAsState()
    val context = LocalContext.current
    val prompt = remember { mutableStateOf<Prompt?>(null) }
    // This is read once per composition of CrashReport. A missing file, an unreadable file or an
    // all-blank file all count as no saved report. Dismissing the dialog deletes the report and clears the state.
    val crashText = remember {
        val saved = runCatching {
            File(context.applicationContext.noBackupFilesDir, "last-crash.txt")
                .takeIf { it.exists() }
                ?.readText()
                ?.takeIf { !it.isBlank() }
        }.getOrNull()
        // Without a written log, fall back to what the app was doing when it went down
        val text = saved ?: MellatixApp.instance.pendingOperation?.let { task ->
            "The app stopped during " + task +
                ".\n\nNothing was written down, which means it went down inside the camera or the video encoder rather than in Mellatix's own code."
        }
        mutableStateOf(text)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The remembered lambda keeps the same LocalPrompt value across recompositions, and so
        // does the dismiss lambda below.
        val showPrompt = remember<(Prompt) -> Unit> { { prompt.value = it } }
        CompositionLocalProvider(LocalPrompt provides showPrompt) {
            // Any change in session state rebuilds ActionButton from scratch, which resets the
            // back stack, the pager page and the remembered tab state, and relaunches its one-time
            // effects.
            key(session.value) {
                if (!session.value) AuthFlow() else if (setup.value) ProfileSetupScreen() else ActionButton()
            }
            if (session.value) CurrentCall()
            crashText.value?.let { text ->
                Dialog(text, remember { MiscClickAction(context, crashText, 0) })
            }
        }
        val current = prompt.value
        if (current != null) {
            PromptDialog(current, remember<() -> Unit> { { prompt.value = null } })
        }
    }
}

/** Full-size container that lays [content] out with a [SpacerBox] along its bottom edge. */
@Composable
fun Section(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        SpacerBox(Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * App tab bar — icons over labels, labels always visible. The selected tab gets a terracotta
 * label and a tinted pill that fades in; unselected tabs use sage. With a [holder] the bar is a
 * glass pane with a gradient rim, otherwise a card-colored bar with a plain border.
 */
@Composable
fun TabBar(selected: Int, holder: ThemeHolder?, onSelect: (Int) -> Unit) {
    val shape = RoundedCornerShape(28)
    // Backgrounds below half luminance count as dark. This picks a faint white rim instead of a
    // bright white-to-black one.
    val isDark = PickBackground().luminance() < 0.5f
    val backdrop = if (holder != null) {
        Modifier.drawBehind {
            drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.06f))))
        }
    } else {
        Modifier.background(
            Brush.verticalGradient(
                listOf(Color.Transparent, PickBackground().copy(alpha = 0.92f), PickBackground())
            )
        )
    }
    Box(
        modifier = Modifier.fillMaxWidth().then(backdrop).navigationBarsPadding()
            .padding(horizontal = 40.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        val bar = Modifier.fillMaxWidth().height(64.dp)
        val surface = if (holder == null) {
            Modifier.clip(shape).background(PickCard()).border(1.dp, PickBorder(), shape)
        } else {
            val rim = if (isDark) {
                listOf(Color.White.copy(alpha = 0.22f), Color.White.copy(alpha = 0.05f))
            } else {
                listOf(Color.White.copy(alpha = 0.9f), Color.Black.copy(alpha = 0.08f))
            }
            Modifier.glassPane(holder, shape, glassStyle(), PickBackground())
                .border(1.dp, Brush.verticalGradient(rim), shape)
        }
        Row(
            modifier = bar.then(surface).padding(6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEachIndexed { i, tab ->
                val active = i == selected
                // progress animates between 0 and 1. The pill's tint alpha is progress * 0.12, so
                // a fully selected tab gets 0.12 and a fully unselected one gets 0.
                val progress by animateFloatAsState(if (active) 1f else 0f, label = "tab")
                Column(
                    modifier = Modifier.weight(1f).height(52.dp).clip(RoundedCornerShape(22))
                        .background(PickTerracotta().copy(alpha = progress * 0.12f))
                        .pressable(pressedScale = 0.9f) { onSelect(i) },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AppIcon(tab.icon, if (active) PickTerracotta() else PickSage(), 23.dp, contentDescription = tab.label)
                    AppText(tab.label, TabLabelStyle, if (active) PickTerracotta() else PickSage(), Modifier.padding(top = 2.dp))
                }
            }
        }
    }
}

/** Centered dialog showing [message], with actions to copy it and to close. */
@Composable
fun Dialog(message: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    WindowDialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(PickCard())) {
            Text(text = message, modifier = Modifier.padding(20.dp))
            Row(modifier = Modifier.fillMaxWidth().border(1.dp, PickBorder())) {
                TextButton(
                    onClick = {
                        context.getSystemService(ClipboardManager::class.java)
                            ?.setPrimaryClip(ClipData.newPlainText("message", message))
                    },
                    modifier = Modifier.weight(1f),
                ) {
                    Text(text = "Copy")
                }
                TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                    Text(text = "OK", color = PickTerracotta())
                }
            }
        }
    }
}

/** Adds [route] to the graph with the app's screen transitions. */
fun NavGraphBuilder.screen(
    route: String,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // Push and pop use the same plain fades.
    composable(
        route,
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() },
        popEnterTransition = { fadeIn() },
        popExitTransition = { fadeOut() },
    ) { entry ->
        content(entry)
    }
}
