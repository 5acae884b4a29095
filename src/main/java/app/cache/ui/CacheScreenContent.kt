/*
 * Holds several unrelated bodies in one two-argument lambda, with caseIndex choosing which one
 * runs. Cases 0–5 and 8 draw UI: an alpha crossfade, an attach button, a sticker with a preview,
 * two retry buttons, media cleanup settings and notification channel details. Cases 6 and 7 turn a
 * drag into a playback position, and any other index reads a zip extended-timestamp extra field.
 * The four captured values first to fourth change meaning and type with the case, so every branch
 * casts them before use. Values kept across calls are read with R(), checked against the empty
 * marker and rebuilt and stored with n0 only when the empty marker comes back or a key reports a
 * change.
 */
package app.cache.ui

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.FillElement
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.CacheSnapshot
import com.dallevio.mellatix.data.MediaCachePolicy
import com.dallevio.mellatix.data.VoicePlayer
import app.ui4.AlertChannel
import common.Components
import common.Formatting
import app.ui4.StateSetter
import app.ui4.StorageSnapshot
import app.ui4.ThemeColors
import app.ui4.Typography
import controls.SettingsControls
import rows.SettingRows
import voice.VoicePlayback
import java.io.IOException
import kotlin.jvm.internal.Lambda

/**
 * Composable bodies and gesture callbacks sharing one lambda class; [caseIndex] selects which body runs.
 */
class CacheScreenContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * Draws the UI body for caseIndex, with content cast to the composer inside each branch. Index
     * 8, passed on by invoke, falls into the else branch and draws the notification channel
     * details. Each branch first checks whether it can skip. If not, it casts its captures, builds
     * or reuses its cached callbacks and then emits its layout.
     */
    fun renderContent(
        content: i2.n_2,
        flags: Int,
    ) {
        // Used as the horizontal alignment of the column layouts in case 5 and the else branch.
        val startAlignment = u2.a_2.k0
        // Marker returned by R() when nothing has been stored yet. Every `=== empty` check below
        // uses it to decide whether a value must be built and stored.
        val empty = i2.m_2.X
        val zero: Int = 0
        val full = 1.0f
        // Base modifier that the padding, size and layer modifiers below are chained onto.
        val modifier = u2.l_2.b
        when (caseIndex) {
            0 -> {
                // Case 0 masks flags with 0xb, while the other branches mask with 3. When the
                // masked bits equal 2 and I() is true, the branch calls W() and returns without
                // drawing.
                if ((flags and 0xb) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                // first is the transition, second its animation spec, third the state this child
                // stands for and fourth the content lambda.
                val transition = first as l1.t1_2
                val animationSpec = second as l1.c0_2
                val specLambda = AnimationSpecLambda(2, animationSpec)
                val composer = content as i2.r_2
                composer.b0(-1338768149)
                val label: l1.w1_2 = l1.x1_2.a
                composer.b0(-142660079)
                val currentState = transition.b()
                composer.b0(-438678252)
                // Alpha is 1 when the transition's current state is this child's state, otherwise
                // 0. For example, moving from state A to this child's state B gives initialAlpha 0
                // and targetAlpha 1, so the child fades in.
                val initialAlpha = if (currentState == third) 1.0f else 0.0f
                composer.u(false)
                val targetState = transition.c.getValue()
                composer.b0(-438678252)
                // Same test against the target state read from transition.c. It is written as "not
                // equal gives 0", but it yields 1 exactly when the target equals third.
                val targetAlpha = if (targetState != third) 0.0f else full
                composer.u(false)
                // The spec lambda is run with the composer to get the spec used for this alpha
                // change.
                val spec = specLambda.invoke(transition.c(), composer, zero) as l1.c0_2
                composer.b0(-304821198)
                composer.b0(1157296644)
                val transitionChanged = composer.h(transition)
                var animationState = composer.R()
                // The animation object is rebuilt only when the transition changed or nothing is
                // stored. Otherwise the stored one is kept, so it lives across recompositions.
                if (transitionChanged || animationState === empty) {
                    val vector = l1.g1_2.e0.d(targetAlpha) as l1.s_2
                    vector.d()
                    animationState = l1.p1_2(transition, initialAlpha, vector, label)
                    composer.n0(animationState)
                }
                composer.u(false)
                val alphaAnimation = animationState as l1.p1_2
                // Which update path runs depends on transition.d(). f gets both the initial and
                // target alpha, while g gets only the target.
                if (transition.d()) {
                    alphaAnimation.f(initialAlpha, targetAlpha, spec)
                } else {
                    alphaAnimation.g(targetAlpha, spec)
                }
                composer.b0(-561010487)
                val effectChanged = composer.h(transition) or composer.h(alphaAnimation)
                var disposeEffect = composer.R()
                // The object passed with alphaAnimation to i2.s_2.a is also cached. It is rebuilt
                // only when the transition or the animation object changes.
                if (effectChanged || disposeEffect === empty) {
                    disposeEffect = l1.e1_2(transition, 4, alphaAnimation)
                    composer.n0(disposeEffect)
                }
                val onDispose = disposeEffect as (Any?) -> Any?
                composer.u(false)
                i2.s_2.a(alphaAnimation, onDispose, composer)
                composer.u(false)
                composer.u(false)
                composer.u(false)
                composer.b0(317054099)
                val animationChanged = composer.h(alphaAnimation)
                var layerBlock = composer.R()
                // The layer block reads alphaAnimation and is cached per animation object, so the
                // alpha modifier below is not rebuilt when nothing changed.
                if (animationChanged || layerBlock === empty) {
                    layerBlock = AlphaLayerLambda(alphaAnimation, 0)
                    composer.n0(layerBlock)
                }
                val alphaLayer = layerBlock as (Any?) -> Any?
                composer.u(false)
                // Applies the alpha layer on top of the base modifier, so the whole child box
                // fades with the animation.
                val layerModifier = androidx.compose.ui.graphics.a_2.l(modifier, alphaLayer)
                val itemContent = fourth as (Any?, Any?, Any?) -> Any?
                composer.b0(733328855)
                // Sets up a box layout with the u2.a_2.X alignment. The steps from here to
                // applyMaterializer are the node setup repeated in cases 2, 5 and 8.
                val measurePolicy = q1.p_2.c(u2.a_2.X, false, composer)
                composer.b0(-1323940314)
                val keyHash = composer.P
                val localMap = composer.q()
                val nodeFactory = p3.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.g(layerModifier)
                if (composer.a !is i2.e_2) {
                    sg.b0_2.x()
                }
                composer.e0()
                // O selects between creating a new node with the factory (p) and the q0 path.
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.q0()
                }
                kotlin.jvm.internal.j_2.t(composer, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composer, localMap, p3.l_2.d)
                val setKeyHash = p3.l_2.f
                // The key hash is stored again only when O is set or the stored value differs from
                // composer.P.
                if (composer.O || composer.R() != keyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.applyMaterializer(composer, materializer, composer, zero, 2058660585)
                // Runs the caller's content with this child's state, so each child draws the state
                // it stands for.
                itemContent.invoke(third, composer, zero)
                // Closes the box opened by the node setup above. Cases 5 and 8 end with the same
                // call, while case 2 passes a different flag pattern.
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
            }

            1 -> {
                if ((flags and 3) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                // The attach icon is built once and kept in the static i0.i_2.c. Later calls reuse
                // it and skip the path drawing.
                var icon = i0.i_2.c
                if (icon == null) {
                    // Declares a 24×24 vector named "Rounded.AttachFile". The path calls below
                    // trace its outline in that coordinate space.
                    val builder = e3.e_2("Rounded.AttachFile", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val black = a3.t_2.b
                    val brush = a3.t0_2(black)
                    val path = e3.g_2()
                    path.k(16.5f, 6.75f)
                    path.o(10.58f)
                    path.d(0.0f, 2.09f, -1.53f, 3.95f, -3.61f, 4.15f)
                    path.d(-2.39f, 0.23f, -4.39f, -1.64f, -4.39f, -3.98f)
                    path.n(5.14f)
                    path.d(0.0f, -1.31f, 0.94f, -2.5f, 2.24f, -2.63f)
                    path.d(1.5f, -0.15f, 2.76f, 1.02f, 2.76f, 2.49f)
                    path.o(10.5f)
                    path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.m(-1.0f, -0.45f, -1.0f, -1.0f)
                    path.n(6.75f)
                    path.d(0.0f, -0.41f, -0.34f, -0.75f, -0.75f, -0.75f)
                    path.m(-0.75f, 0.34f, -0.75f, 0.75f)
                    path.o(8.61f)
                    path.d(0.0f, 1.31f, 0.94f, 2.5f, 2.24f, 2.63f)
                    path.d(1.5f, 0.15f, 2.76f, -1.02f, 2.76f, -2.49f)
                    path.n(5.17f)
                    path.d(0.0f, -2.09f, -1.53f, -3.95f, -3.61f, -4.15f)
                    path.c(9.01f, 0.79f, 7.0f, 2.66f, 7.0f, 5.0f)
                    path.o(12.27f)
                    path.d(0.0f, 2.87f, 2.1f, 5.44f, 4.96f, 5.71f)
                    path.d(3.29f, 0.3f, 6.04f, -2.26f, 6.04f, -5.48f)
                    path.n(6.75f)
                    path.d(0.0f, -0.41f, -0.34f, -0.75f, -0.75f, -0.75f)
                    path.m(-0.75f, 0.34f, -0.75f, 0.75f)
                    path.a()
                    // Adds the finished path, filled with the black solid brush, to the builder.
                    e3.e_2.a(builder, path.a, 0, brush)
                    icon = builder.b()
                    i0.i_2.c = icon
                }
                // Button size passed to iconButton.
                val buttonSize = 40f
                val attachOpen: i2.n3_2 = second as i2.f1_2
                // Tints the button with the accent color while attachOpen holds true, and with the
                // secondary text color otherwise.
                val tint = if (attachOpen.getValue() as Boolean) ThemeColors.accent() else ThemeColors.secondaryText()
                val composer = content as i2.r_2
                composer.b0(9296432)
                val keyboard = first as q3.p2_2
                val keyboardChanged = composer.h(keyboard)
                val firstState = third as i2.f1_2
                val secondState = fourth as i2.f1_2
                var onAttach = composer.R()
                // The click action is cached and rebuilt only when the keyboard capture changes or
                // nothing is stored. attachOpen and the two other states are captured when it is
                // built.
                if (keyboardChanged || onAttach === empty) {
                    val action = l1.o0_2(keyboard, attachOpen, firstState, secondState, 8)
                    composer.n0(action)
                    onAttach = action
                }
                val onClick = onAttach as () -> Any?
                composer.u(false)
                // The content description passed to the button is "Attach". The two trailing
                // numbers are passed through unchanged.
                Components.iconButton(icon, "Attach", null, buttonSize, false, true, tint, false, onClick, composer, 199728, 148)
            }

            2 -> {
                if ((flags and 3) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                // The box is 150 in size with centered content. Any preview, fallback text and
                // sticker drawn below stack inside it.
                val boxModifier = androidx.compose.foundation.layout.d_2.j(modifier, 150f)
                val center = u2.a_2.c0
                // first is the pack id used for the preview, second the text shown until the
                // preview loads, third the sticker's own URL and fourth the state telling whether
                // the sticker has loaded.
                val packId = first as String?
                val fallbackLabel = second as String?
                val stickerUrl = third as String?
                val loadedState = fourth as i2.f1_2
                val composer = content as i2.r_2
                composer.b0(733328855)
                val measurePolicy = q1.p_2.c(center, false, composer)
                composer.b0(-1323940314)
                val keyHash = composer.P
                val localMap = composer.q()
                val nodeFactory = p3.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.g(boxModifier)
                if (composer.a !is i2.e_2) {
                    sg.b0_2.x()
                }
                composer.e0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.q0()
                }
                kotlin.jvm.internal.j_2.t(composer, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composer, localMap, p3.l_2.d)
                val setKeyHash = p3.l_2.f
                if (composer.O || composer.R() != keyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.applyMaterializer(composer, materializer, composer, zero, 2058660585)
                composer.b0(-139714772)
                // While the sticker has not loaded, a preview and possibly a fallback label are
                // drawn under it. Once loadedState is true, only the sticker request below runs.
                val loaded = loadedState.getValue() as Boolean
                val contentScale = n3.k_2.b
                val crossfade = a9.e_2.a
                if (!loaded) {
                    composer.b0(-139714474)
                    val packChanged = composer.h(packId)
                    var previewStateSlot = composer.R()
                    // Preview-loaded state is kept per pack. A new packId resets it to false, so
                    // the fallback label shows again until the new preview arrives.
                    if (packChanged || previewStateSlot === empty) {
                        previewStateSlot = i0.i_2.Y(false, i2.q3_2.a)
                        composer.n0(previewStateSlot)
                    }
                    val previewLoadedState = previewStateSlot as i2.f1_2
                    composer.u(false)
                    composer.b0(-139712450)
                    // The label shows only while the preview has not loaded and a label was given.
                    // A null label means an empty box until an image arrives.
                    if (!(previewLoadedState.getValue() as Boolean) && fallbackLabel != null) {
                        // The font size comes from the value read with the composer by calling
                        // w(124) on it.
                        val fontSize = (composer.n(q3.o1_2.e) as i4.b_2).w(124)
                        val baseStyle = Typography.overlay
                        // An unspecified font size cannot be scaled into a line height, so the
                        // code throws instead of drawing.
                        if (x3.n_2.v(fontSize)) {
                            throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
                        }
                        // The style's line height is 1.15 times the font size's value. For
                        // example, a size of 40 gives 46.
                        Components.styledText(
                            fallbackLabel,
                            w3.z_2.a(
                                0, 0, 16646141, 0L, fontSize, 0L,
                                x3.n_2.A(i4.n_2.c(fontSize) * 1.15f, fontSize and 0xff00000000L), baseStyle, null, null,
                            ),
                            0L, null, 0, null, composer, 0, 60,
                        )
                    }
                    composer.u(false)
                    // A null packId skips the preview request, leaving only the fallback label and
                    // the sticker.
                    if (packId != null) {
                        val context = composer.n(q3.y0_2.b) as Context
                        composer.b0(-139694874)
                        val packIdChanged = composer.h(packId)
                        var requestSlot = composer.R()
                        // The preview request is built from the pack id with crossfade and cached
                        // per packId, so recompositions do not start a new request.
                        if (packIdChanged || requestSlot === empty) {
                            val builder = w8.i_2(context)
                            builder.c = "https://stickers.example/api/stickers/first/" + packId + ".webp"
                            builder.n = crossfade
                            requestSlot = builder.a()
                            composer.n0(requestSlot)
                        }
                        val request = requestSlot as w8.k_2
                        composer.u(false)
                        val imageLoader = Components.imageLoader()
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        composer.b0(-139682804)
                        val previewChanged = composer.h(previewLoadedState)
                        val callbackSlot = composer.R()
                        // Callback that marks the preview as loaded. It is rebuilt when the
                        // preview state object changes.
                        val onState = (
                            if (previewChanged || callbackSlot === empty) {
                                ComposeHelpers.rememberCallback(previewLoadedState, 16, composer)
                            } else {
                                callbackSlot
                            }
                        ) as (Any?) -> Any?
                        composer.u(false)
                        // Loads the preview image filling the box with the chosen content scale.
                        // It has no content description.
                        di.u_2.h(request, null, imageLoader, fill, onState, contentScale, composer, 12586032, 8016)
                    }
                }
                composer.u(false)
                composer.b0(-139677952)
                // The sticker request runs whether or not the preview was shown. Its callback
                // flips loadedState, which on the next pass removes the preview and fallback.
                if (stickerUrl != null) {
                    val context = composer.n(q3.y0_2.b) as Context
                    composer.b0(-139668779)
                    val urlChanged = composer.h(stickerUrl)
                    var requestSlot = composer.R()
                    // Cached per URL string, so the same URL keeps the same request object.
                    if (urlChanged || requestSlot === empty) {
                        val builder = w8.i_2(context)
                        builder.c = stickerUrl
                        builder.n = crossfade
                        requestSlot = builder.a()
                        composer.n0(requestSlot)
                    }
                    val request = requestSlot as w8.k_2
                    composer.u(false)
                    val imageLoader = Components.imageLoader()
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    composer.b0(-139657587)
                    val loadedChanged = composer.h(loadedState)
                    val callbackSlot = composer.R()
                    val onState = (
                        if (loadedChanged || callbackSlot === empty) {
                            ComposeHelpers.rememberCallback(loadedState, 17, composer)
                        } else {
                            callbackSlot
                        }
                    ) as (Any?) -> Any?
                    composer.u(false)
                    // Gives the sticker the content description "Sticker" and the same fill and
                    // scale as the preview.
                    di.u_2.h(request, "Sticker", imageLoader, fill, onState, contentScale, composer, 12586032, 8016)
                }
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, false, true, false)
                composer.u(false)
            }

            3 -> {
                if ((flags and 3) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                // Full-width button with 40 of horizontal padding. Case 4 uses the same layout.
                val buttonModifier =
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.q(modifier, 40f, 0.0f, 2),
                        1.0f,
                    )
                val composer = content as i2.r_2
                composer.b0(-1691344)
                // first is the coroutine scope, second the app, third the input state and fourth
                // the state the retry writes its result to.
                val scope = first as sg.a0_2
                val app = second as MellatixApp
                val inputState = third as i2.n3_2
                val resultState = fourth as i2.f1_2
                // The retry action is rebuilt when the scope, the app or the input state changes.
                // resultState is captured when it is built and is not part of the key.
                val changed = composer.j(scope) or composer.j(app) or composer.h(inputState)
                var onRetry = composer.R()
                if (changed || onRetry === empty) {
                    // Variant 10 of l1.o0_2 gets scope, resultState, app and inputState.
                    onRetry = l1.o0_2(scope, resultState, app, inputState, 10)
                    composer.n0(onRetry)
                }
                val onClick = onRetry as () -> Any?
                composer.u(false)
                Components.primaryButton("Try again", buttonModifier, false, false, onClick, composer, 54, 12)
            }

            4 -> {
                if ((flags and 3) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                val buttonModifier =
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.q(modifier, 40f, 0.0f, 2),
                        1.0f,
                    )
                val composer = content as i2.r_2
                composer.b0(-1558821717)
                val scope = first as sg.a0_2
                val app = second as MellatixApp
                val context = third as Context
                val resultState = fourth as i2.f1_2
                // Same retry button as case 3, but keyed on context instead of an input state. It
                // passes the context to variant 11 of l1.o0_2.
                val changed = composer.j(scope) or composer.j(app) or composer.j(context)
                var onRetry = composer.R()
                if (changed || onRetry === empty) {
                    onRetry = l1.o0_2(scope, resultState, app, context, 11)
                    composer.n0(onRetry)
                }
                val onClick = onRetry as () -> Any?
                composer.u(false)
                Components.primaryButton("Try again", buttonModifier, false, false, onClick, composer, 54, 12)
            }

            5 -> {
                if ((flags and 3) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                // Full-width column with 18 of vertical padding. The rows keep their own
                // horizontal padding of 18.
                val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val horizontalPadding = 18f
                val columnModifier = androidx.compose.foundation.layout.a_2.q(fullWidth, 0.0f, horizontalPadding, 1)
                val spacing = q1.j_2.g(10f)
                // first is the storage snapshot, second the cache policy state, third the busy
                // flag and fourth the state that pending actions are written to.
                val storage = first as StorageSnapshot
                val policyState = second as i2.f1_2
                val busyState: i2.n3_2 = third as i2.f1_2
                val actionState = fourth as i2.f1_2
                val composer = content as i2.r_2
                composer.b0(-483455358)
                // Column measure policy with 10 of spacing between children and start alignment.
                val measurePolicy = q1.u_2.a(spacing, startAlignment, composer)
                composer.b0(-1323940314)
                val keyHash = composer.P
                val localMap = composer.q()
                val nodeFactory = p3.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.g(columnModifier)
                if (composer.a !is i2.e_2) {
                    sg.b0_2.x()
                }
                composer.e0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.q0()
                }
                kotlin.jvm.internal.j_2.t(composer, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composer, localMap, p3.l_2.d)
                val setKeyHash = p3.l_2.f
                if (composer.O || composer.R() != keyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.applyMaterializer(composer, materializer, composer, zero, 2058660585)
                Components.styledText(
                    "Automatic cleanup", Typography.title, 0L,
                    androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2), 0, null, composer, 3126, 52,
                )
                val labelStyle = Typography.label
                Components.styledText(
                    "Downloaded media limit", labelStyle, ThemeColors.secondaryText(),
                    androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2), 0, null, composer, 3126, 48,
                )
                // Limits are in bytes, with 1048576 bytes per MB. For example, 256 × 1048576 =
                // 268435456 for "256 MB". The value 0 is shown as "No limit".
                val limitOptions =
                    listOf(
                        Pair(256 * 1048576L, "256 MB"),
                        Pair(512 * 1048576L, "512 MB"),
                        Pair(1024 * 1048576L, "1 GB"),
                        Pair(2048 * 1048576L, "2 GB"),
                        Pair(4096 * 1048576L, "4 GB"),
                        Pair(0L, "No limit"),
                    )
                // The current policy's maxBytes picks the highlighted option. A value not in the
                // list matches no option.
                val selectedLimit = (policyState.getValue() as MediaCachePolicy).maxBytes
                // Every control here is disabled while busyState is true, so no new choice is made
                // during a running action.
                val limitEnabled = !(busyState.getValue() as Boolean)
                composer.b0(-382978404)
                var limitSetter = composer.R()
                // This setter, the keep setter and the two action callbacks are built only when
                // their slot is empty, never on a key change. They capture the state objects
                // present on the first pass.
                if (limitSetter === empty) {
                    // StateSetter variant 3 handles limit choices, and variant 4 below handles
                    // keep-days choices. Both get the policy and action states.
                    limitSetter = StateSetter(policyState, actionState, 3)
                    composer.n0(limitSetter)
                }
                val onLimitSelected = limitSetter as (Any?) -> Any?
                composer.u(false)
                SettingsControls.optionSelector(limitOptions, selectedLimit, limitEnabled, onLimitSelected, composer, 3078)
                Components.styledText(
                    "Keep unused downloads", labelStyle, ThemeColors.secondaryText(),
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2),
                        0.0f, 4f, 0.0f, 0.0f, 13,
                    ),
                    0, null, composer, 3126, 48,
                )
                // Retention is in days, and 0 is labeled "Forever".
                val keepOptions =
                    listOf(
                        Pair(7, "7 days"),
                        Pair(30, "30 days"),
                        Pair(90, "90 days"),
                        Pair(zero, "Forever"),
                    )
                val selectedDays = (policyState.getValue() as MediaCachePolicy).keepDays
                val keepEnabled = !(busyState.getValue() as Boolean)
                composer.b0(-382967634)
                var keepSetter = composer.R()
                if (keepSetter === empty) {
                    keepSetter = StateSetter(policyState, actionState, 4)
                    composer.n0(keepSetter)
                }
                val onKeepSelected = keepSetter as (Any?) -> Any?
                composer.u(false)
                SettingsControls.optionSelector(keepOptions, selectedDays, keepEnabled, onKeepSelected, composer, 3078)
                // Shows the current media size as formatted by formatBytes, followed by a fixed
                // explanation text.
                Components.styledText(
                    Formatting.formatBytes(storage.cache.mediaBytes) +
                        " in downloaded media. The oldest unused copies are removed first. Photo cache is managed separately and can be cleared above.",
                    Typography.body, ThemeColors.secondaryText(),
                    androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2), 0, null, composer, 3120, 48,
                )
                val applyEnabled = !(busyState.getValue() as Boolean)
                composer.b0(-382950692)
                val applySlot = composer.R()
                // Action variant 16 on actionState backs "Apply cleanup rules now". Variant 17
                // below backs "Clear all cached media".
                val onApply = (if (applySlot === empty) ComposeHelpers.rememberAction(actionState, 16, composer) else applySlot) as () -> Any?
                composer.u(false)
                SettingsControls.actionButton("Apply cleanup rules now", applyEnabled, 0L, onApply, composer, 3078, 4)
                val clearEnabled: Boolean
                // Clearing is enabled only when not busy and media plus pending bytes exceed the
                // baseline. For example, 300 MB of media, 20 MB pending and a 100 MB baseline
                // gives 320 > 100, so the button is enabled. Equal totals disable it.
                if (!(busyState.getValue() as Boolean)) {
                    val cache: CacheSnapshot = storage.cache
                    clearEnabled = cache.mediaBytes + storage.pendingBytes > cache.baselineBytes
                } else {
                    clearEnabled = false
                }
                val dangerColor = ThemeColors.danger()
                composer.b0(-382945268)
                val clearSlot = composer.R()
                val onClear = (if (clearSlot === empty) ComposeHelpers.rememberAction(actionState, 17, composer) else clearSlot) as () -> Any?
                composer.u(false)
                // Drawn with the danger color. The trailing 0 differs from the 4 passed to the
                // apply button.
                SettingsControls.actionButton("Clear all cached media", clearEnabled, dangerColor, onClear, composer, 3078, 0)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
            }

            else -> {
                if ((flags and 3) == 2) {
                    val composer = content as i2.r_2
                    if (composer.I()) {
                        composer.W()
                        return
                    }
                }
                // Full-width column with 16 of vertical padding.
                val columnModifier =
                    androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                        0.0f,
                        16f,
                        1,
                    )
                // first is the title, second the description, third the channel (may be null) and
                // fourth the action run by every row.
                val title = first as String?
                val description = second as String?
                val channel = third as AlertChannel?
                val onOpenSettings = fourth as () -> Any?
                val composer = content as i2.r_2
                composer.b0(-483455358)
                // Column measure policy with q1.j_2.c spacing and start alignment.
                val measurePolicy = q1.u_2.a(q1.j_2.c, startAlignment, composer)
                composer.b0(-1323940314)
                val keyHash = composer.P
                val localMap = composer.q()
                val nodeFactory = p3.l_2.b
                val materializer = androidx.compose.ui.layout.a_2.g(columnModifier)
                if (composer.a !is i2.e_2) {
                    sg.b0_2.x()
                }
                composer.e0()
                if (composer.O) {
                    composer.p(nodeFactory)
                } else {
                    composer.q0()
                }
                kotlin.jvm.internal.j_2.t(composer, measurePolicy, p3.l_2.e)
                kotlin.jvm.internal.j_2.t(composer, localMap, p3.l_2.d)
                val setKeyHash = p3.l_2.f
                if (composer.O || composer.R() != keyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.applyMaterializer(composer, materializer, composer, zero, 2058660585)
                val titleStyle = Typography.title
                val horizontalPadding = 18f
                Components.styledText(
                    title, titleStyle, 0L,
                    androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2), 0, null, composer, 3072, 52,
                )
                val bodyStyle = Typography.body
                Components.styledText(
                    description, bodyStyle, ThemeColors.secondaryText(),
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2),
                        0.0f, 4f, 0.0f, 8f, 5,
                    ),
                    0, null, composer, 3072, 48,
                )
                composer.b0(-1135670226)
                // The warning appears only for a known channel whose enabled flag is false. A null
                // channel shows no warning.
                if (channel != null && !channel.enabled) {
                    Components.styledText(
                        "This category is disabled in Android.", Typography.label, ThemeColors.warning(),
                        androidx.compose.foundation.layout.a_2.p(modifier, horizontalPadding, 6), 0, null, composer, 3078, 48,
                    )
                }
                composer.u(false)
                val fallback = "Check in Android settings"
                // With no channel, each row shows the fallback text instead of a value.
                val soundValue = channel?.soundName ?: "Check in Android settings"
                // All three rows share onOpenSettings, so tapping any of them runs the same
                // action.
                SettingRows.valueRow("Sound", soundValue, onOpenSettings, composer, 6)
                SettingRows.valueRow(
                    "Vibration",
                    if (channel != null) (if (channel.vibrates) "On" else "Off") else "Check in Android settings",
                    onOpenSettings,
                    composer,
                    6,
                )
                SettingRows.valueRow(
                    "Pop-up banners",
                    if (channel != null) (if (channel.showsPopups) "Allowed" else "Off") else fallback,
                    onOpenSettings,
                    composer,
                    6,
                )
                Components.styledText(
                    "Tap a control to change this category in Android.", bodyStyle, ThemeColors.hint(),
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.a_2.q(modifier, horizontalPadding, 0.0f, 2),
                        0.0f, 6f, 0.0f, 0.0f, 13,
                    ),
                    0, null, composer, 3078, 48,
                )
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
            }
        }
    }

    /**
     * Sends drawing indexes to renderContent with the second argument as flags. Indexes 6 and 7
     * treat input as a pointer change, and any other index treats the two arguments as a zip
     * extra-field header id and data size.
     */
    override operator fun invoke(
        input: Any?,
        extra: Any?,
    ) {
        when (caseIndex) {
            // Index 8 has no branch of its own in renderContent, so it reaches that method's else
            // branch.
            0, 1, 2, 3, 4, 5, 8 -> renderContent(input as i2.n_2, (extra as Number).toInt())

            // first holds a packed size, second the voice duration (may be null), third the
            // attachment (may be null) and fourth the state holding the shown position.
            6 -> {
                val change = input as k3.t_2
                // The change object's a() is called before its position is read. Case 7 does the
                // same.
                change.a()
                // The width is the upper 32 bits of the packed size.
                val width = ((first as k3.o0_2).r0 shr 32).toInt()
                // The horizontal fraction is clamped to 0..1, so a drag beyond either edge pins to
                // the start or end. For example, x 50 over width 200 gives 0.25.
                val fraction = (z2.c_2.d(change.c) / width).coerceIn(0.0f, 1.0f)
                val duration = second as Int?
                val position = (fraction * (duration ?: 0)).toInt()
                (fourth as i2.v2_2).h(position)
                val attachment = third as Attachment?
                if (attachment != null) {
                    // Playback seeks only when this attachment is the one the player currently
                    // holds. For any other attachment, only the shown position moves.
                    if (VoicePlayer.currentAttachmentId == attachment.id) {
                        VoicePlayback.seekTo(position)
                    }
                }
            }

            7 -> {
                val change = input as k3.t_2
                change.a()
                // The packed size gives the width from the upper 32 bits and the height from the
                // lower 32. positionFraction combines both with the pointer position.
                val size = (first as k3.o0_2).r0
                val position =
                    (
                        Formatting.positionFraction((size shr 32).toInt(), (size and 0xffffffffL).toInt(), change.c) *
                            (second as i2.v2_2).g()
                    ).toInt()
                (third as i2.v2_2).h(position)
                // Player state that may hold no player. With null, nothing is seeked.
                val playerState: i2.n3_2 = fourth as i2.f1_2
                // An exception from seekTo is caught and dropped, so a player in the wrong state
                // does not break the drag. The shown position has already been set.
                runCatching {
                    val player = playerState.getValue() as MediaPlayer?
                    player?.seekTo(position)
                }
            }

            else -> {
                // Reads the zip "extended timestamp" extra field (header id 0x5455).
                val headerId = (input as Number).toInt()
                // The size declared for the extra field's data. Any header id other than 21589 is
                // ignored and nothing is read.
                val dataSize = (extra as Number).toLong()
                if (headerId == 21589) {
                    // At least one byte, the flags byte, must be present.
                    var requiredSize = 1L
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = first as wh.m_2
                    val flagsByte = source.readByte().toInt()
                    // Bit 0 marks a modified time, bit 1 an accessed time and bit 2 a created
                    // time. Each present time counts four bytes in the size check.
                    val hasModified = (flagsByte and 1) == 1
                    val hasAccessed = (flagsByte and 2) == 2
                    val hasCreated = (flagsByte and 4) == 4
                    if (hasModified) {
                        requiredSize = 5L
                    }
                    if (hasAccessed) {
                        requiredSize += 4L
                    }
                    // Checks that all flagged times fit. For example, flags 0b011 need 1 + 4 + 4 =
                    // 9 bytes, and with bit 2 also set they need 13. Any smaller dataSize throws.
                    if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // The zip extended timestamp stores Unix seconds, so each value is multiplied
                    // by 1000 to give milliseconds in the matching holder. Holders for absent
                    // times keep their values.
                    if (hasModified) {
                        (second as kotlin.jvm.internal.w_2).X = source.x() * 1000L
                    }
                    if (hasAccessed) {
                        (third as kotlin.jvm.internal.w_2).X = source.x() * 1000L
                    }
                    if (hasCreated) {
                        (fourth as kotlin.jvm.internal.w_2).X = source.x() * 1000L
                    }
                }
            }
        }
    }
}
