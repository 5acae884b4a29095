/*
 * Renders one of three pieces of screen content, chosen by the variant number each constructor
 * fixes: a header with a "New group" icon button, a chat pager, or a photo editor with its loading
 * and failure views. Each constructor maps its typed arguments onto the same six untyped fields,
 * and invoke casts them back according to variant, so what a field holds depends on which
 * constructor built the instance. Callbacks handed to child composables are kept in the composer's
 * remembered slot and rebuilt only when the inputs they capture change. The header icon is built
 * once into the file-level cache and shared by all instances.
 */
package app.ui4

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.Looks
import editor.PhotoEditor
import app.ui.chat2.ChatUi
import kotlinx.coroutines.CoroutineScope
import pager.PageSelectAction
import photo.PhotoAction

// "Rounded.GroupAdd" icon, built on first use and reused afterwards.
private var groupAddIcon: ImageVector? = null

/**
 * The constructor is private, so instances come only from the three secondary constructors and
 * variant is always 0, 1 or 2. The fields are typed Any? and hold different objects per variant.
 * invoke reads its second argument as the Composer and its third as an Int of changed flags.
 */
class ComposeScreenLambda private constructor(
    val variant: Int,
    val host: Any?,
    val scope: CoroutineScope,
    val state: Any?,
    val callback: Any?,
    val onClick: Any?,
    val settings: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Variant 0, the header: host is the HeaderState, state the LazyListState, callback the
     * keyboard controller (possibly null), onClick the new-group action and settings the
     * FocusManager.
     */
    constructor(
        header: HeaderState,
        scope: CoroutineScope,
        listState: LazyListState,
        keyboard: SoftwareKeyboardController?,
        onNewGroup: () -> Unit,
        focusManager: FocusManager
    ) : this(0, header, scope, listState, keyboard, onNewGroup, focusManager)

    /**
     * Variant 2, the photo editor: host is the Context, state the result callback, callback the
     * failure flag, onClick the bitmap state and settings the busy flag. Context and scope swap
     * places in the delegation call, so argument order there matters.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        onResult: (Any?) -> Unit,
        failedState: MutableState<Boolean>,
        bitmapState: MutableState<Bitmap?>,
        busyState: MutableState<Boolean>
    ) : this(2, context, scope, onResult, failedState, bitmapState, busyState)

    /**
     * Variant 1, the pager: host is the PagerState, state the ChatBackground, callback the
     * page-selected callback, onClick the selection state and settings the Looks state, with
     * background and scope swapped in the delegation call.
     */
    constructor(
        pagerState: PagerState,
        background: ChatBackground,
        scope: CoroutineScope,
        onPageSelected: (Any?, Any?) -> Unit,
        selectionState: MutableState<Pair<Any?, Int>?>,
        looksState: MutableState<Looks>
    ) : this(1, pagerState, scope, background, onPageSelected, selectionState, looksState)

    /**
     * Any variant other than 0 or 1 takes the photo-editor branch. Every branch returns Unit, and
     * p1 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                // The body is skipped only when the flags masked with 0x11 equal exactly 16 and
                // the composer allows skipping: flags 16 give 16 and may skip, while flags 17 give
                // 17 and always run the body.
                if ((changedFlags and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val header = host as HeaderState
                // The remembered action sits in its own replaceable group, so the slot read by
                // rememberedValue stays at the same position on every pass.
                composer.startReplaceableGroup(-1891307)
                val scopeChanged = composer.changedInstance(scope)
                val listState = state as LazyListState
                // The action is rebuilt when the scope instance, the list state or the keyboard
                // controller changed since the last composition.
                val listChanged = composer.changed(listState) or scopeChanged
                val keyboard = callback as SoftwareKeyboardController?
                val changed = listChanged or composer.changed(keyboard)
                val focusManager = settings as FocusManager
                var action = composer.rememberedValue()
                // Composer.Empty marks a slot that was never written, so the first composition
                // always creates the HeaderClickAction. Later passes reuse the stored one unless
                // an input changed, which keeps the lambda the button receives the same object.
                if (changed || action === Composer.Empty) {
                    action = HeaderClickAction(scope, listState, keyboard, focusManager, 0)
                    composer.updateRememberedValue(action)
                }
                @Suppress("UNCHECKED_CAST")
                val headerAction = action as () -> Unit
                composer.endReplaceableGroup()
                ChatUi.animatedVisibilityButton(header, headerAction, composer, 0)
                // The icon is built only while the cache is null, so every later invocation from
                // any instance reuses the same ImageVector.
                var icon = groupAddIcon
                if (icon == null) {
                    // A 24 by 24 dp size over a 24 by 24 viewport maps one path unit to one dp.
                    val builder = ImageVector.Builder(
                        "Rounded.GroupAdd", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
                    )
                    val fill = SolidColor(Color.Black)
                    // The first of five filled paths is built with PathBuilder commands. The other
                    // four are explicit PathNode lists, and all five use NonZero fill with solid
                    // black.
                    val path = PathBuilder()
                    path.moveTo(22.0f, 9.0f)
                    path.verticalLineTo(8.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.horizontalLineToRelative(0.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(1.0f)
                    path.horizontalLineToRelative(-1.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(0.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(1.0f)
                    path.verticalLineToRelative(1.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(0.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(-1.0f)
                    path.horizontalLineToRelative(1.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(0.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.horizontalLineTo(22.0f)
                    path.close()
                    builder.addPath(path.nodes, PathFillType.NonZero, fill = fill)

                    val fill1 = SolidColor(Color.Black)
                    val nodes = ArrayList<PathNode>(32)
                    nodes.add(PathNode.MoveTo(8.0f, 12.0f))
                    nodes.add(PathNode.RelativeCurveTo(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f))
                    nodes.add(PathNode.RelativeReflectiveCurveTo(-1.79f, -4.0f, -4.0f, -4.0f))
                    nodes.add(PathNode.ReflectiveCurveTo(4.0f, 5.79f, 4.0f, 8.0f))
                    nodes.add(PathNode.ReflectiveCurveTo(5.79f, 12.0f, 8.0f, 12.0f))
                    // PathNode.Close carries no coordinates, so this single value ends all four
                    // node lists.
                    val close = PathNode.Close
                    nodes.add(close)
                    builder.addPath(nodes, PathFillType.NonZero, fill = fill1)

                    val fill2 = SolidColor(Color.Black)
                    val nodes1 = ArrayList<PathNode>(32)
                    nodes1.add(PathNode.MoveTo(8.0f, 13.0f))
                    nodes1.add(PathNode.RelativeCurveTo(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f))
                    nodes1.add(PathNode.RelativeVerticalTo(3.0f))
                    nodes1.add(PathNode.RelativeHorizontalTo(16.0f))
                    nodes1.add(PathNode.RelativeVerticalTo(-3.0f))
                    nodes1.add(PathNode.CurveTo(16.0f, 14.34f, 10.67f, 13.0f, 8.0f, 13.0f))
                    nodes1.add(close)
                    builder.addPath(nodes1, PathFillType.NonZero, fill = fill2)

                    val fill3 = SolidColor(Color.Black)
                    val nodes2 = ArrayList<PathNode>(32)
                    nodes2.add(PathNode.MoveTo(12.51f, 4.05f))
                    nodes2.add(PathNode.CurveTo(13.43f, 5.11f, 14.0f, 6.49f, 14.0f, 8.0f))
                    nodes2.add(PathNode.RelativeReflectiveCurveTo(-0.57f, 2.89f, -1.49f, 3.95f))
                    nodes2.add(PathNode.CurveTo(14.47f, 11.7f, 16.0f, 10.04f, 16.0f, 8.0f))
                    nodes2.add(PathNode.ReflectiveCurveTo(14.47f, 4.3f, 12.51f, 4.05f))
                    nodes2.add(close)
                    builder.addPath(nodes2, PathFillType.NonZero, fill = fill3)

                    val fill4 = SolidColor(Color.Black)
                    val nodes3 = ArrayList<PathNode>(32)
                    nodes3.add(PathNode.MoveTo(16.53f, 13.83f))
                    nodes3.add(PathNode.CurveTo(17.42f, 14.66f, 18.0f, 15.7f, 18.0f, 17.0f))
                    nodes3.add(PathNode.RelativeVerticalTo(3.0f))
                    nodes3.add(PathNode.RelativeHorizontalTo(2.0f))
                    nodes3.add(PathNode.RelativeVerticalTo(-3.0f))
                    nodes3.add(PathNode.CurveTo(20.0f, 15.55f, 18.41f, 14.49f, 16.53f, 13.83f))
                    nodes3.add(close)
                    builder.addPath(nodes3, PathFillType.NonZero, fill = fill4)

                    icon = builder.build()
                    groupAddIcon = icon
                }
                // The cached icon is shown with the content description "New group". onClick is
                // passed straight through, without being remembered.
                @Suppress("UNCHECKED_CAST")
                MaterialComponents.iconAction(
                    icon, "New group", null, 42, false, false, 0L, false, onClick as () -> Unit,
                    composer, 3120, 244
                )
                return Unit
            }
            // Unlike the other two branches, this one has no skip check and never reads p3, so its
            // body runs on every invocation.
            1 -> {
                val composer = p2 as Composer
                val pages = ChatPager.pages
                @Suppress("UNCHECKED_CAST")
                val selection = (onClick as State<Pair<*, *>?>).value
                // A stored selection overrides the pager. With a selection whose second value is
                // 3, the page is 3 whatever currentPage says; only a null selection falls back to
                // currentPage.
                val page = if (selection != null) {
                    (selection.second as Number).toInt()
                } else {
                    (host as PagerState).currentPage
                }
                // The background reaches the pager only when the current Looks has hasBackground
                // set; otherwise the pager gets null.
                @Suppress("UNCHECKED_CAST")
                val background =
                    if ((settings as State<Looks>).value.hasBackground) state as ChatBackground else null
                composer.startReplaceableGroup(-2133600284)
                // The PageSelectAction is rebuilt only when the scope or the callback instance
                // changed. The selection and Looks states are read above, outside the remembered
                // value.
                val changed = composer.changedInstance(scope) or composer.changedInstance(callback)
                var onPage = composer.rememberedValue()
                if (changed || onPage === Composer.Empty) {
                    @Suppress("UNCHECKED_CAST")
                    onPage = PageSelectAction(scope, 16, callback as (Any?, Any?) -> Unit)
                    composer.updateRememberedValue(onPage)
                }
                @Suppress("UNCHECKED_CAST")
                val onPageSelected = onPage as (Any?) -> Unit
                composer.endReplaceableGroup()
                ChatPager.pager(page, background, onPageSelected, composer, 0)
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Reading the bitmap state during composition subscribes to it, so a bitmap
                // arriving later moves the content from the loading indicator to the editor.
                @Suppress("UNCHECKED_CAST")
                val bitmap = (onClick as State<Bitmap?>).value
                @Suppress("UNCHECKED_CAST")
                val failedState = callback as MutableState<Boolean>
                // Failure is checked before the bitmap, so a set failure flag shows the message
                // even when a bitmap exists. Each of the three outcomes has its own group key, so
                // the composer can tell them apart when the outcome changes.
                if (failedState.value) {
                    composer.startReplaceableGroup(478230264)
                    MaterialComponents.messageText(
                        "That photo couldn't be opened.", AppTextStyles.body, Color.White.copy(alpha = 0.8f),
                        null, 0, null, composer, 390, 56
                    )
                    composer.endReplaceableGroup()
                } else if (bitmap == null) {
                    composer.startReplaceableGroup(478234012)
                    MaterialComponents.loadingIndicator(Color.White, 0.0f, 0.0f, null, composer, 6, 14)
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(478235979)
                    @Suppress("UNCHECKED_CAST")
                    val busyState = settings as MutableState<Boolean>
                    // The editor gets busy as a plain Boolean, while the PhotoAction receives the
                    // MutableState itself.
                    val busy = busyState.value
                    composer.startReplaceableGroup(478236723)
                    val scopeChanged = composer.changedInstance(scope)
                    val context = host as Context
                    val contextChanged = scopeChanged or composer.changedInstance(context)
                    @Suppress("UNCHECKED_CAST")
                    val onResult = state as (Any?) -> Unit
                    // The edit handler is rebuilt when the scope, context, result callback or
                    // failure state instance changed.
                    val changed = contextChanged or composer.changed(onResult) or composer.changed(failedState)
                    var onDone = composer.rememberedValue()
                    if (changed || onDone === Composer.Empty) {
                        onDone = PhotoAction(scope, busyState, onResult, context, failedState, 3)
                        composer.updateRememberedValue(onDone)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onEdited = onDone as (Any?, Any?) -> Unit
                    composer.endReplaceableGroup()
                    // The editor gets the loaded bitmap, the busy flag and the remembered
                    // two-argument handler, all inside the outer branch group that closes right
                    // after it.
                    PhotoEditor.edit(bitmap, busy, onEdited, composer, 0)
                    composer.endReplaceableGroup()
                }
                return Unit
            }
        }
    }
}
