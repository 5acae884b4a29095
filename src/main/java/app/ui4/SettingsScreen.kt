/*
 * Builds the settings screen with a collapsing profile header, the appearance settings page, and
 * the row widgets both use. SettingsScreen measures the header bar, the name and the subtitle in
 * content coordinates (position in root plus scroll minus overscroll). It passes those values and
 * the scroll position to computeMenuOffsets and computeMenuLayout, whose fractions drive the bar
 * title fade, the name pinned in the bar and the shrinking avatar. A nested-scroll connection is
 * given the pull and overscroll states, which push the content down and show an enlarged photo. A
 * new photo goes from gallery or camera into pickedUri, then through the crop dialog, then to the
 * account upload, which updates me, uploading and errorText.
 */
package app.ui4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Files
import com.dallevio.mellatix.data.Mood
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Standalone appearance page: a back row padded below the status bar, then AppearanceSettings
 * inside a card. The whole column scrolls, and the last spacer adds navigation bar padding plus
 * 40dp so the card's end clears the system bar.
 */
@Composable
fun AppearanceTopBar(onBack: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(AppColors.surface()).verticalScroll(rememberScrollState()),
    ) {
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BarIconButton(
                icon = Icons.AutoMirrored.Rounded.ArrowBack,
                contentDescription = "Back",
                autoMirrored = true,
                onClick = onBack,
            )
            AppText("Appearance", AppTypography.labelLarge, modifier = Modifier.padding(start = 8.dp))
        }
        SettingsCard(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
            AppearanceSettings()
        }
        Spacer(Modifier.navigationBarsPadding().height(40.dp))
    }
}

/**
 * Composes three layers in one Box: the scrolling content, the header bar, and overlays for the
 * pinned name, the avatar and the pull zoom. After that Box come the dialogs and sheets, each
 * shown by its own flag.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingsScreen(
    onMediaStorage: () -> Unit,
    onNotifications: () -> Unit,
    onAppearance: () -> Unit,
    onPrivacy: () -> Unit, onAbout: () -> Unit, onDevices: () -> Unit,
    onPersonalInfo: () -> Unit,
) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    var showSignOut by remember { mutableStateOf(false) }
    // Seeded from the account's current user; within this screen it changes only when uploadPhoto
    // or removePhoto succeeds.
    var me by remember { mutableStateOf<User?>(app.session.user) }
    var showPhotoOptions by remember { mutableStateOf(false) }
    // Kept as a state object, not a delegate, because the same state is also handed to
    // AvatarPullConnection.
    val showViewer = remember { mutableStateOf(false) }
    // Window bounds of the small avatar, filled in on each layout and given to AvatarViewer as the
    // rect it opens from.
    val avatarBounds = remember { mutableStateOf<androidx.compose.ui.geometry.Rect?>(null) }
    var uploading by remember { mutableStateOf(false) }
    // One WorkProgress is shared by uploadPhoto and removePhoto; progressState observes it to
    // drive the ring over the avatar.
    val progress = remember { WorkProgress() }
    val progressState = rememberProgressState(progress)
    val errorText = remember { mutableStateOf<String?>(null) }
    val cameraUri = remember { mutableStateOf<Uri?>(null) }
    // -1 means not yet measured; while it stays negative the storage row shows no subtitle.
    var mediaBytes by remember { mutableStateOf(-1L) }
    // Keyed on Unit, so the size is read once each time the screen enters composition.
    LaunchedEffect(Unit) {
        mediaBytes = app.media.sizeBytes()
    }
    // Any non-null value opens CropDialog. Both the gallery and the camera results end up here.
    var pickedUri by remember { mutableStateOf<Uri?>(null) }
    // PickVisualMedia yields null on cancel, which leaves the crop dialog closed.
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        pickedUri = it
    }
    // TakePicture writes into the uri given at launch, so cameraUri must already hold it
    // (takePhoto sets it first); only a successful shot copies it to pickedUri.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) pickedUri = cameraUri.value
    }
    // A denied permission does nothing and shows no error.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePhoto(ctx, cameraLauncher, cameraUri, errorText)
    }
    val looks by app.look.state.collectAsState()
    val scrollState = rememberScrollState()
    // The same GlassState links glassSource on the content with glassBar on the header, so the bar
    // can draw what scrolls under it.
    val glassState = remember { ThemeHolder() }
    // Header height in pixels, set by the header's onSizeChanged. It is the content's top padding
    // and an input to both layout helpers, and it is 0 until the header has been measured once.
    val headerHeight = remember { mutableStateOf(0) }
    val view = LocalView.current
    val density = LocalDensity.current
    val cutoutRect = remember { mutableStateOf<Rect?>(null) }
    // Where the camera cutout sits, so the avatar can shrink into it.
    LaunchedEffect(view) {
        // displayCutout exists from API 28. Below that, or when the window reports no cutout, the
        // rect stays null and computeMenuLayout falls back to its default spot.
        if (Build.VERSION.SDK_INT >= 28) {
            cutoutRect.value = view.rootWindowInsets?.displayCutout?.boundingRects?.firstOrNull()
        }
    }
    val statusBarTop = WindowInsets.statusBars.getTop(density)
    val screenWidth = with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    // The name's top in content coordinates, so it stays fixed while the list scrolls or is
    // pulled.
    val nameY = remember { mutableStateOf(0f) }
    val nameHeight = remember { mutableStateOf(0) }
    var cardsY by remember { mutableStateOf(0f) }
    var subtitleY by remember { mutableStateOf(0f) }
    var showProfileCard by remember { mutableStateOf(false) }
    // Pixels the content is pushed down by a pull. Every overlay adds it to its translation so
    // they move with the content.
    val overscroll = remember { mutableFloatStateOf(0f) }
    val hasPhoto = me?.photoUrl != null
    val pull = remember { mutableFloatStateOf(0f) }
    val pullJob = remember { mutableStateOf<Job?>(null) }
    // Pixel size of the inner avatar image, passed to the pull connection.
    val avatarSize = with(density) { 96.dp.toPx() }
    // Keyed on statusBarTop because that plain Int is captured by the lambda. The other inputs are
    // states read inside, so derivedStateOf tracks them itself.
    val nameInBar by remember(statusBarTop) {
        derivedStateOf {
            computeMenuOffsets(statusBarTop, scrollState, headerHeight, nameHeight, nameY).first >= 1f
        }
    }
    // derivedStateOf makes only the crossing of zero recompose the screen, not every pixel of the
    // pull.
    val zooming by remember { derivedStateOf { overscroll.floatValue > 0f } }
    val pullLimit = with(density) { 240.dp.toPx() }
    // Rebuilt when hasPhoto changes so the connection always knows whether a photo can be zoomed.
    val connection = remember(hasPhoto) {
        AvatarPullConnection(pullLimit, pull, overscroll, hasPhoto, avatarSize, pullJob, avatarBounds, showViewer)
    }
    var contentHeight by remember { mutableStateOf(0) }
    var viewportHeight by remember { mutableStateOf(0) }

    // The connection sits on the outer Box so it sees the scroll deltas from the inner
    // verticalScroll.
    Box(
        Modifier.fillMaxSize().nestedScroll(connection).onSizeChanged { viewportHeight = it.height },
    ) {
        // offset comes before verticalScroll, so overscroll moves the whole scrolled area, not the
        // scroll position. The header padding sits inside the scroll, so the content starts below
        // the bar and can scroll under it.
        Column(
            Modifier.fillMaxSize()
                .offset { IntOffset(0, overscroll.floatValue.roundToInt()) }
                .glassBackdrop(glassState, looks.glassBar)
                .verticalScroll(scrollState)
                .padding(top = with(density) { headerHeight.value.toDp() }),
        ) {
            Column(
                Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Reserves room for the avatar, which is drawn as a separate overlay. The 116dp
                // must match the avatar Box and the 58dp half used in computeMenuLayout.
                Spacer(Modifier.size(116.dp))
                AppText(
                    me?.nickname ?: "",
                    AppTypography.bodyLarge,
                    modifier = Modifier.padding(top = 16.dp)
                        .graphicsLayer { clip = false }
                        .onGloballyPositioned {
                            // Adding scroll and removing overscroll undoes both. For example, the
                            // name at root Y 250 with scroll 150 and overscroll 0 gives 400, the
                            // same as its resting value.
                            nameY.value = it.positionInRoot().y + scrollState.value - overscroll.floatValue
                            nameHeight.value = it.size.height
                        },
                    maxLines = 1,
                )
                AppText(
                    me?.phoneNumber ?: "",
                    AppTypography.bodySmall,
                    AppColors.muted(),
                    Modifier.padding(top = 4.dp)
                        .onGloballyPositioned {
                            // Same content-coordinate rule as nameY; the alpha below converts it
                            // back to the subtitle's current on-screen Y.
                            subtitleY = it.positionInRoot().y + scrollState.value - overscroll.floatValue
                        }
                        .graphicsLayer {
                            // Fades the subtitle over its own height as it passes under the
                            // header. With header 200, height 40 and current on-screen Y 220,
                            // alpha is (220 − 200) / 40 = 0.5; at Y 240 or more it is fully
                            // opaque.
                            alpha = ((subtitleY - scrollState.value - headerHeight.value + overscroll.floatValue) /
                                size.height.coerceAtLeast(1f)).coerceIn(0f, 1f)
                        },
                )
            }
            // Shown only after a failed camera setup, upload or removal; a new crop clears it.
            errorText.value?.let {
                AppText(
                    it,
                    AppTypography.bodySmall,
                    AppColors.error(),
                    Modifier.padding(horizontal = 32.dp, vertical = 6.dp),
                )
            }
            Spacer(Modifier.height(22.dp))
            SettingsCard(
                Modifier.padding(horizontal = 16.dp).fillMaxWidth().onGloballyPositioned {
                    cardsY = it.positionInRoot().y + scrollState.value - overscroll.floatValue
                },
            ) {
                IconTitleSubtitleRow(Icons.Rounded.Person, "Personal info", null, AppColors.accent(), onClick = onPersonalInfo)
                IconTitleSubtitleRow(Icons.Rounded.Notifications, "Notifications", null, AppColors.accent(), onClick = onNotifications)
                // Integer division in binary megabytes, so 5,500,000 bytes shows as "5 MB" and
                // anything below 1,048,576 shows "0 MB".
                IconTitleSubtitleRow(
                    Icons.Rounded.Folder,
                    "Media and storage",
                    if (mediaBytes >= 0) "${mediaBytes / (1024 * 1024)} MB" else null,
                    AppColors.accent(),
                    onClick = onMediaStorage,
                )
                IconTitleSubtitleRow(Icons.Rounded.Palette, "Appearance", null, AppColors.accent(), onClick = onAppearance)
                IconTitleSubtitleRow(Icons.Rounded.Devices, "Devices", null, AppColors.accent(), onClick = onDevices)
                IconTitleSubtitleRow(Icons.Rounded.Lock, "Privacy", null, AppColors.accent(), onClick = onPrivacy)
                IconTitleSubtitleRow(Icons.Rounded.Info, "About", null, AppColors.accent(), onClick = onAbout)
            }
            Spacer(Modifier.height(14.dp))
            SettingsCard(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
                // The trailing lambda fills onClick, and the red title color marks the row as
                // destructive.
                IconTitleSubtitleRow(
                    Icons.AutoMirrored.Rounded.Logout,
                    "Sign out",
                    null,
                    AppColors.error(),
                    AppColors.error(),
                ) { showSignOut = true }
            }
            // Keeps the last card clear of the bottom bar and the navigation bar.
            Spacer(Modifier.navigationBarsPadding().height(TabBarHeight + 40.dp))
            // Extra room at the end so the name can always scroll up into the bar.
            val nameTarget = (headerHeight.value - statusBarTop) / 2f + statusBarTop - nameHeight.value / 2f
            // nameTarget is the name's top when it is centred between the status bar and the
            // header's bottom. Take header 200, status bar 60 and name 40, so the target is 110.
            // With nameY 400 the travel is 290. With content 1500 and viewport 1600 the maximum
            // scroll is 200 + 1500 − 1600 = 100, so the filler is 190.
            val filler = if (contentHeight > 0 && viewportHeight > 0) {
                val travel = nameY.value - nameTarget
                (travel - (headerHeight.value + contentHeight - viewportHeight)).coerceIn(0f, viewportHeight.toFloat())
            } else {
                0f
            }
            // The spacer's position in the column is the height of everything before it, without
            // the header padding, which is why the filler formula adds headerHeight back. The
            // filler's own height does not move its position, so this measurement doesn't feed
            // back on itself.
            Spacer(
                Modifier.onGloballyPositioned { contentHeight = it.positionInParent().y.roundToInt() }
                    .height(with(density) { filler.toDp() }),
            )
        }

        // Header bar drawn over the content. Its measured height becomes headerHeight.
        Box(
            Modifier.fillMaxWidth()
                .graphicsLayer {
                    // The bar fades out as a pull pushes the content down by the bar's own height.
                    // For example, overscroll 100 on a 200px bar gives alpha 0.5.
                    alpha = (1f - overscroll.floatValue / size.height.coerceAtLeast(1f)).coerceIn(0f, 1f)
                }
                .then(
                    if (looks.glassBar) {
                        // The glass style blurs the content captured by glassSource; otherwise the
                        // bar is an opaque surface.
                        Modifier.glassPane(glassState, RectangleShape, glassStyle(), AppColors.surface())
                    } else {
                        Modifier.background(AppColors.surface())
                    },
                )
                .drawBehind {
                    // The divider appears only once the list is scrolled, so at rest the bar
                    // blends into the page.
                    if (scrollState.value > 0) {
                        drawLine(
                            AppColors.outline().copy(alpha = 0.08f),
                            Offset(0f, size.height),
                            Offset(size.width, size.height),
                        )
                    }
                }
                .onSizeChanged { headerHeight.value = it.height },
        ) {
            // The title fades as the name travels toward the bar and is gone when the name is
            // pinned.
            BarTitle(
                "Settings",
                Modifier.graphicsLayer {
                    alpha = 1f - computeMenuOffsets(statusBarTop, scrollState, headerHeight, nameHeight, nameY).first
                },
            )
            Row(
                Modifier.statusBarsPadding().padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The profile icon appears only while the name sits in the bar, and it opens
                // ProfileCardDialog.
                AnimatedVisibility(
                    visible = nameInBar,
                    enter = fadeIn() + scaleIn(initialScale = 0.6f),
                    exit = fadeOut() + scaleOut(targetScale = 0.6f),
                ) {
                    AppIcon(
                        Icons.Rounded.Person,
                        AppColors.accent(),
                        22.dp,
                        Modifier.plainClickable { showProfileCard = true },
                    )
                }
            }
        }

        // Copy of the name that lives in the bar. Alpha jumps from 0 to 1 only at fraction 1, when
        // the scrolled name reaches the pinned Y, so the swap is not visible. The 64dp side
        // padding keeps it clear of the profile icon.
        Box(
            Modifier.fillMaxWidth().padding(horizontal = 64.dp).graphicsLayer {
                val (fraction, top) = computeMenuOffsets(statusBarTop, scrollState, headerHeight, nameHeight, nameY)
                translationY = top + overscroll.floatValue
                alpha = if (fraction < 1f) 0f else 1f
            },
            contentAlignment = Alignment.TopCenter,
        ) {
            // The marquee runs only in the bar, where a long name would otherwise be cut.
            AppText(
                me?.nickname ?: "",
                AppTypography.bodyLarge,
                modifier = if (nameInBar) Modifier.basicMarquee() else Modifier,
                maxLines = 1,
            )
        }

        // Avatar overlay, placed and scaled every frame from computeMenuLayout without
        // recomposing.
        Box(
            Modifier.align(Alignment.TopCenter).size(116.dp).graphicsLayer {
                val (_, centerY, side) = computeMenuLayout(this, scrollState, headerHeight, cutoutRect)
                // side is a diameter for the 108dp ring, so the scale is measured against 108dp
                // even though this box is 116dp.
                val scale = side / 108.dp.toPx()
                scaleX = scale
                scaleY = scale
                // Default graphicsLayer scaling is about the box's centre, so subtracting half of
                // 116dp puts that centre at centerY.
                translationY = centerY - 58.dp.toPx() + overscroll.floatValue
            },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                Modifier.size(108.dp)
                    .clip(RoundedCornerShape(54.dp))
                    .background(AppColors.accentBrush())
                    .padding(3.dp)
                    .pressable(pressedScale = 0.95f) {
                        // With a photo, a tap opens the viewer; without one, it offers ways to add
                        // a photo.
                        if (me?.photoUrl != null) showViewer.value = true else showPhotoOptions = true
                    },
            ) {
                Box(
                    Modifier.fillMaxSize().clip(RoundedCornerShape(54.dp)).background(AppColors.surface()).padding(3.dp),
                ) {
                    UserAvatar(
                        me?.nickname ?: "",
                        me?.photoUrl,
                        96.dp,
                        Modifier.onGloballyPositioned { avatarBounds.value = it.boundsInWindow() },
                    )
                }
                // Covers both the local upload flag and any progress the shared WorkProgress
                // reports.
                if (uploading || progressState.active) {
                    Box(
                        Modifier.fillMaxSize()
                            .clip(RoundedCornerShape(54.dp))
                            .background(AppColors.surface().copy(alpha = 0.6f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        ProgressRing(progressState.fraction, size = 28.dp)
                    }
                }
            }
            // The camera badge is hidden during an upload or removal so a second change can't
            // start from it.
            if (!uploading) {
                Box(
                    Modifier.align(Alignment.BottomEnd)
                        .offset(x = (-2).dp, y = (-8).dp)
                        .graphicsLayer {
                            // The badge fades out as the avatar collapses toward the cutout.
                            alpha = 1f - computeMenuLayout(this, scrollState, headerHeight, cutoutRect).first
                        }
                        .size(34.dp)
                        .clip(RoundedCornerShape(17.dp))
                        .background(AppColors.card())
                        .border(1.dp, AppColors.outline(), RoundedCornerShape(17.dp))
                        .pressable(pressedScale = 0.88f) { showPhotoOptions = true },
                    contentAlignment = Alignment.Center,
                ) {
                    AppIcon(Icons.Rounded.PhotoCamera, AppColors.accent(), 18.dp, contentDescription = "Change photo")
                }
            }
        }

        // While overscroll is above zero, a full-width copy of the photo is drawn behind the
        // pulled content.
        if (zooming) {
            val photo = Api.resolveUrl(me?.photoUrl)
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                UserAvatar(
                    me?.nickname ?: "",
                    photo,
                    maxWidth,
                    Modifier.graphicsLayer {
                        // pull is clamped to 0..1 and used directly as opacity.
                        alpha = pull.floatValue.coerceIn(0f, 1f)
                        // Scales the square image so its width matches the screen width; the
                        // height follows.
                        scaleX = screenWidth / size.width.coerceAtLeast(1f)
                        scaleY = scaleX
                        // At scale 1 this puts the image's bottom edge at the top of the
                        // pushed-down content, so the photo appears to come out from under the
                        // bar.
                        translationY = headerHeight.value + overscroll.floatValue - size.height
                    },
                )
            }
        }
    }

    if (showProfileCard) {
        // Requires a loaded user; with me null the flag is set but nothing shows.
        me?.let { ProfileCardDialog(it, onDismiss = { showProfileCard = false }) }
    }
    if (showViewer.value) {
        // from can still be null if the avatar has not been laid out yet.
        me?.photoUrl?.let { AvatarViewer(it, onDismiss = { showViewer.value = false }, from = avatarBounds.value) }
    }
    // Closing the crop dialog either way clears pickedUri. Cropping also clears the old error and
    // sets uploading before the coroutine starts, so the ring shows at once.
    pickedUri?.let { uri ->
        CropDialog(
            uri,
            onDismiss = { pickedUri = null },
            onCropped = { cropped ->
                pickedUri = null
                uploading = true
                errorText.value = null
                scope.launch {
                    // runCatching turns any thrown error into errorText via its message.
                    runCatching { app.account.uploadPhoto(ctx, cropped, progress) }
                        .onSuccess { me = it }
                        .onFailure { errorText.value = it.message }
                    // Reset after success and after failure alike, so the badge comes back either
                    // way.
                    uploading = false
                }
            },
        )
    }
    // The sheet closes itself before starting any of its actions.
    if (showPhotoOptions) {
        ActionSheet(onDismiss = { showPhotoOptions = false }) {
            IconTitleSubtitleRow(Icons.Rounded.PhotoLibrary, "Choose from gallery", null, AppColors.accent()) {
                showPhotoOptions = false
                // ImageOnly limits the system picker to pictures.
                pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            IconTitleSubtitleRow(Icons.Rounded.PhotoCamera, "Take photo", null, AppColors.accent()) {
                showPhotoOptions = false
                // If permission is already granted the camera opens at once; otherwise the request
                // result decides, through permissionLauncher.
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    takePhoto(ctx, cameraLauncher, cameraUri, errorText)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            // Removal is offered only when a photo exists.
            if (me?.photoUrl != null) {
                IconTitleSubtitleRow(Icons.Rounded.Delete, "Remove photo", null, AppColors.error(), AppColors.error()) {
                    showPhotoOptions = false
                    // Uses the same uploading flag as an upload, so the overlay and the hidden
                    // badge behave the same.
                    uploading = true
                    scope.launch {
                        runCatching { app.account.removePhoto(progress) }
                            .onSuccess { me = it }
                            .onFailure { errorText.value = it.message }
                        uploading = false
                    }
                }
            }
        }
    }
    // The dialog closes before signOut runs in the screen's coroutine scope.
    if (showSignOut) {
        ConfirmDialog(
            "Sign out?",
            "You'll need your phone number and password to sign in again.",
            "Sign out",
            destructive = true,
            onConfirm = {
                showSignOut = false
                scope.launch { app.account.signOut() }
            },
            onDismiss = { showSignOut = false },
        )
    }
}

/**
 * Reads the current looks as state and writes each change back through the looks object's setters.
 * Every control redraws from the new state, not from local flags.
 */
@Composable
fun AppearanceSettings() {
    val look = MellatixApp.instance.look
    val looks by look.state.collectAsState()

    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(38.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.accent().copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(Icons.Rounded.Palette, AppColors.accent(), 20.dp)
            }
            Column(Modifier.weight(1f).padding(start = 14.dp)) {
                AppText("Appearance", AppTypography.titleMedium)
                AppText(
                    text = when (looks.mood) {
                        Mood.System -> "Dark when the phone is"
                        Mood.Dark -> "Always dark"
                        Mood.Light -> "Always light"
                    },
                    style = AppTypography.labelLarge,
                    color = AppColors.muted(),
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
        }
        Row(
            Modifier.fillMaxWidth()
                .padding(top = 14.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(AppColors.card())
                .padding(3.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // Three-way segmented control; only the selected segment gets the accent background.
            listOf(Mood.System to "System", Mood.Light to "Light", Mood.Dark to "Dark").forEach { (mood, label) ->
                val selected = looks.mood == mood
                Box(
                    Modifier.weight(1f)
                        .height(38.dp)
                        .clip(RoundedCornerShape(13.dp))
                        .then(if (selected) Modifier.background(AppColors.accentBrush()) else Modifier)
                        .pressable(pressedScale = 0.97f) { look.setMood(mood) },
                    contentAlignment = Alignment.Center,
                ) {
                    AppText(label, AppTypography.labelMedium, if (selected) AppColors.onAccent() else AppColors.muted())
                }
            }
        }
        AppText(
            "Theme",
            AppTypography.labelMedium,
            AppColors.muted(),
            Modifier.padding(top = 16.dp, bottom = 10.dp),
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Themes are matched by name, and the name is what setTheme stores.
            themeOptions.forEach { theme ->
                val selected = theme.name == looks.theme
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier.size(44.dp)
                            .clip(CircleShape)
                            .background(Brush.linearGradient(listOf(theme.start, theme.end)))
                            .pressable(pressedScale = 0.9f) { look.setTheme(theme.name) },
                        contentAlignment = Alignment.Center,
                    ) {
                        if (selected) {
                            Box(
                                Modifier.size(20.dp).clip(CircleShape).background(theme.shade.copy(alpha = 0.9f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                AppIcon(Icons.Rounded.Check, Color.White, 13.dp, contentDescription = "Chosen")
                            }
                        }
                    }
                    AppText(
                        theme.name,
                        AppTypography.labelLarge,
                        if (selected) AppColors.text() else AppColors.subtleText(),
                        Modifier.padding(top = 6.dp),
                        maxLines = 1,
                    )
                }
            }
        }
        // Chosen from the surface color in use: a luminance below 0.5 means the app is dark right
        // now.
        val pureBlackSubtitle = if (AppColors.surface().luminance() < 0.5f) {
            "True black background: saves battery on AMOLED screens"
        } else {
            "Takes effect when the app is dark"
        }
        ToggleOptionRow(
            "Pure black in dark mode",
            pureBlackSubtitle,
            looks.pureBlack,
            Modifier.padding(top = 14.dp),
        ) { look.setPureBlack(it) }
        // The subtitle depends on whether the device is on API 31 or later.
        val glassSubtitle = if (Build.VERSION.SDK_INT >= 31) {
            "Frosted top and bottom bars that lists scroll under, like on an iPhone"
        } else {
            "See-through top and bottom bars (the blur needs Android 12)"
        }
        ToggleOptionRow("Glass bars", glassSubtitle, looks.glassBar) { look.setGlassBar(it) }
        AppText(
            "Chat wallpaper",
            AppTypography.labelMedium,
            AppColors.muted(),
            Modifier.padding(top = 18.dp, bottom = 9.dp),
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The key string is what setWallpaper stores and what looks.wallpaper is compared to;
            // the label is only for display.
            listOf("none" to "None", "mellatix_doodles" to "Mellatix doodles").forEach { (key, label) ->
                val selected = looks.chatWallpaper == key
                val shape = RoundedCornerShape(16.dp)
                Column(
                    Modifier.weight(1f)
                        .clip(shape)
                        .background(if (selected) AppColors.card() else Color.Transparent)
                        .border(
                            1.dp,
                            if (selected) AppColors.accent() else AppColors.outline().copy(alpha = 0.08f),
                            shape,
                        )
                        .plainClickable { look.setChatWallpaper(key) }
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        Modifier.fillMaxWidth()
                            .height(74.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppColors.surface()),
                    ) {
                        // Only the doodle key draws a pattern in its preview; "none" shows the
                        // bare surface.
                        if (key == "mellatix_doodles") {
                            DoodlePattern(Modifier.fillMaxSize(), 8f, 0.5f)
                        }
                        if (selected) {
                            Box(
                                Modifier.align(Alignment.TopEnd)
                                    .padding(7.dp)
                                    .size(27.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.accentBrush())
                                    .border(2.dp, AppColors.surface().copy(alpha = 0.9f), CircleShape),
                                contentAlignment = Alignment.Center,
                            ) {
                                AppIcon(Icons.Rounded.Check, AppColors.onAccent(), 14.dp, contentDescription = "Selected")
                            }
                        }
                    }
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 5.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AppText(
                            label,
                            AppTypography.labelLarge,
                            if (selected) AppColors.text() else AppColors.muted(),
                            Modifier.weight(1f),
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Checkbox-style row. It holds no state of its own, so the caller must pass the updated checked
 * value back in.
 */
@Composable
fun ToggleOptionRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit,
) {
    val boxShape = RoundedCornerShape(7.dp)
    // Animates the box fill between 0 and 1 when checked flips.
    val fill by animateFloatAsState(if (checked) 1f else 0f, label = "check")
    Row(
        modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .toggleable(value = checked, enabled = true, role = Role.Checkbox, onValueChange = onToggle)
            .padding(vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(24.dp)
                .clip(boxShape)
                .background(AppColors.accent().copy(alpha = fill))
                .border(2.dp, if (checked) AppColors.accent() else AppColors.muted().copy(alpha = 0.6f), boxShape),
            contentAlignment = Alignment.Center,
        ) {
            // The tick appears at once while the fill behind it animates in.
            if (checked) AppIcon(Icons.Rounded.Check, AppColors.onAccent(), 17.dp)
        }
        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            AppText(title, AppTypography.bodyLarge)
            AppText(subtitle, AppTypography.labelSmall, AppColors.muted(), Modifier.padding(top = 2.dp))
        }
    }
}

/**
 * Settings row with a tinted icon tile, a title and an optional subtitle.
 */
@Composable
fun IconTitleSubtitleRow(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    tint: Color,
    titleColor: Color = AppColors.text(),
    onClick: (() -> Unit)? = null,
) {
    Row(
        Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.plainClickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(38.dp).clip(RoundedCornerShape(12.dp)).background(tint.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(icon, tint, 20.dp)
        }

        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            AppText(title, AppTypography.bodyLarge, titleColor)
            // A null subtitle drops the second line entirely, not just its text.
            if (subtitle != null) {
                AppText(
                    subtitle,
                    AppTypography.labelSmall,
                    AppColors.muted().copy(alpha = 0.72f),
                    Modifier.padding(top = 2.dp),
                )
            }
        }
    }
}

// Returns how far the name has travelled toward its place in the bar (0..1) and its current Y.
fun computeMenuOffsets(
    well: Int,
    scrollState: ScrollState,
    menuSize: MutableState<Int>,
    menuHeight: MutableState<Int>,
    nameY: MutableState<Float>,
): Pair<Float, Float> {
    // well is the status bar height and menuSize the header height, so this is the midpoint of the
    // bar below the status bar.
    val anchorCenterY = well + (menuSize.value - well) / 2f
    val cy = anchorCenterY - menuHeight.value / 2f
    // The floor of 1 avoids dividing by zero when the name already starts at or above its target;
    // in that case one pixel of scroll gives fraction 1.
    val distance = (nameY.value - cy).coerceAtLeast(1f)
    val scrolled = scrollState.value.toFloat().coerceAtMost(distance)
    // Take well 60, menuSize 200 and menuHeight 40, so cy is 110; with nameY 400 the distance is
    // 290. Scroll 145 gives fraction 0.5 at Y 255, and any scroll of 290 or more gives fraction 1
    // with Y pinned at 110.
    return Pair(scrolled / distance, nameY.value - scrolled)
}

// Returns the collapse fraction, the avatar's centre Y and its size in pixels as it
// moves toward the cutout rect (or a default spot when there is none).
fun computeMenuLayout(
    density: Density,
    scrollState: ScrollState,
    menuSize: MutableState<Int>,
    wrapperSize: MutableState<Rect?>,
): Triple<Float, Float, Float> = with(density) {
    // The avatar's resting centre sits below the header plus the 8dp padding of the name column.
    val barBottom = 8.dp.toPx() + menuSize.value.toFloat()
    // Adds half the 116dp spacer to reach the avatar's centre at scroll 0.
    val heavyY = 58.dp.toPx() + barBottom
    val w = wrapperSize.value
    // A cutout rect is in window pixels, so its centre can be used as a screen Y directly.
    val anchorCenterY = w?.exactCenterY() ?: 15.dp.toPx()
    // The smaller side of the cutout becomes the final diameter, so the avatar fits inside it.
    val clickableRadius = if (w != null) minOf(w.width(), w.height()).toFloat() else 30.dp.toPx()
    // Scroll distance over which the avatar travels to the anchor; the floor of 1 avoids dividing
    // by zero.
    val halfHeavy = (heavyY - anchorCenterY).coerceAtLeast(1f)
    val fraction = (scrollState.value / halfHeavy).coerceIn(0f, 1f)
    val fullSize = 108.dp.toPx()
    // Linear from 108dp at fraction 0 to clickableRadius at fraction 1.
    val side = (clickableRadius - 108.dp.toPx()) * fraction + fullSize
    // At density 1 with header 100 and no cutout: heavyY is 166, the anchor 15 and the radius 30,
    // so halfHeavy is 151. Scroll 75.5 gives fraction 0.5, centre 90.5 and side 69.
    Triple(fraction, heavyY - halfHeavy * fraction, side)
}
