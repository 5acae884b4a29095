/*
 * Draws the chat list's top bar in two possible states and, under it, a search area. When
 * selectedIds is non-empty it lays out a row of close, count, pin, mute, archive, delete and more
 * controls, and otherwise it shows a titled bar. The search block that follows does not depend on
 * the selection. Each click handler is kept in the composer's remembered slots and is rebuilt only
 * when the values it captures change, so later compositions reuse the same lambda instances. The
 * mutable state objects passed in are shared with the actions and read again on each composition.
 */
package app.ui4

import actionicons.archiveIcon
import actionicons.unmuteIcon
import actionicons.unpinIcon
import actions.StateAction
import actions.StateCallback
import archiveicons.unarchiveIcon
import baseicons.closeIcon
import baseicons.moreIcon
import app.ui.call.ByteBuffer2
import callbacks.DismissCallback
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Looks
import deleteicons.deleteIcon
import focus.FocusRequester
import graphics.SolidFill
import graphics.clearColor
import graphics.iconFillColor
import graphics.rectangleShape
import immutable.PersistentList
import layout.WindowInsets
import layout.boxMeasurePolicy
import layout.rowMeasurePolicy
import layout.startArrangement
import layout.weight
import loading.LoadingIndicator
import modifiers.scrollAware
import muteicons.muteIcon
import node.nodeConstructor
import node.setCompositeKeyHash
import node.setCompositionLocals
import node.setMeasurePolicy
import remembering.rememberStateSetter
import app.ui.attach.Applier
import app.ui.attach.Composer
import app.ui.attach.ComposerImpl
import runtime.CompositionMarkers
import app.ui.attach.MutableState
import runtime.NodeUpdater
import shared.SearchFilterRow
import shared.outlinedPushPin
import snapshots.GifRepository
import support.CoroutineScope
import support.composableLambda
import support.invalidApplier
import ui.Modifier
import ui.centerVertically
import ui.topStart
import app.drawing.ImageVector
import app.drawing.ImageVectorBuilder
import app.drawing.PathBuilder

/**
 * Top bar for the chat list. A non-empty selectedIds shows the selection action row, otherwise the
 * titled bar. A search field follows once conversations is loaded and non-empty. The loading
 * indicator appears while a search for a non-blank searchQuery is loading.
 */
class ChatsTopBarContent(
    val selectedIds: GifRepository,
    val navigator: ListPosition,
    val searchQuery: String,
    val searchState: MutableState<SearchFilter>,
    val lookedUpState: MutableState<Looks>,
    val selectionMode: Boolean,
    val app: MellatixApp,
    val selectedChats: PersistentList<String>,
    val actions: CoroutineScope,
    val isArchived: Boolean,
    val conversations: MutableState<List<Conversation>?>,
    val menuState: MutableState<Boolean>,
    val deleteTarget: MutableState<Boolean>,
    val moreTarget: MutableState<Boolean>,
    val theme: ByteBuffer2,
    val listState: DismissCallback,
    val onBack: () -> Unit,
    val focusRequester: FocusRequester,
    val queryField: MutableState<String>,
    val queryHint: String,
    val focusState: MutableState<Boolean>,
    val scrollState: MutableState<Boolean>,
    val expandedState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
) : Function3<WindowInsets, Composer, Int, Unit> {
    override fun invoke(
        windowInsets: WindowInsets,
        composer: Composer,
        changed: Int
    ) {
        // When the changed bits match this pattern and the composer reports it is skipping, the
        // whole body is skipped and the earlier output stays in place.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // Chooses the branch. Each branch opens a replaceable group under its own key, so
            // switching between selection and title replaces that part of the tree instead of
            // updating it in place.
            val hasSelection = !selectedIds.isEmpty()
            val empty = CompositionMarkers.Empty
            val modifier = Modifier
            if (hasSelection) {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(844035620)
                // The bar's background is clear when the looks state enables glassEffect, and
                // selectionBarColor() otherwise.
                val barModifier = androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.a_2.t(
                        androidx.compose.foundation.a_2.e(
                            androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
                            if (lookedUpState.value.glassEffect) clearColor else selectionBarColor(),
                            rectangleShape
                        )
                    ),
                    topBarHeight, 0.0f, 2
                )
                // The same 10f is used for the row's end padding and the counter's start padding,
                // so the two gaps stay equal.
                val padding = 10f
                val rowModifier = androidx.compose.foundation.layout.a_2.s(barModifier, 6f, 0.0f, padding, 0.0f, 10)
                val verticalAlignment = centerVertically
                composerImpl.startReplaceableGroup(693286680)
                // Children are placed from the start and centred vertically.
                val measurePolicy = rowMeasurePolicy(startArrangement, verticalAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentCompositionLocalMap()
                val factory = nodeConstructor
                val content = androidx.compose.ui.layout.a_2.g(rowModifier)
                // If the composer's applier is not an Applier, invalidApplier() runs and an
                // exception is thrown, so composition stops before any node is created.
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                // A new node is created only while inserting; on recomposition the existing node
                // is reused and updated.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, measurePolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, locals, setCompositionLocals)
                val keyHashSetter = setCompositeKeyHash
                // The key hash is written on insert, or when the stored value no longer matches
                // the current compoundKeyHash.
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(keyHash, composerImpl, keyHash, keyHashSetter)
                }
                content.invoke(NodeUpdater(composerImpl), composerImpl, 0)
                composerImpl.startReplaceableGroup(2058660585)
                val stopIcon = closeIcon()
                composerImpl.startReplaceableGroup(-1954762)
                // No change keys are checked, so the close action is built on the first
                // composition and then reused with the selectedIds it captured then.
                var stopPicking = composerImpl.rememberedValue()
                if (stopPicking === empty) {
                    stopPicking = StateListAction(selectedIds, 2)
                    composerImpl.updateRememberedValue(stopPicking)
                }
                composerImpl.end(false)
                ToolbarIcon(stopIcon, "Stop picking", null, 0.0f, false, true, 0L, false, stopPicking as () -> Unit, composerImpl, 100859952, 220)
                // Shows the selection count as text; for example, three selected ids show "3".
                CounterLabel(
                    selectedIds.size.toString(), counterTextStyle, 0L,
                    androidx.compose.foundation.layout.a_2.s(modifier, padding, 0.0f, 0.0f, 0.0f, 14), 0, null, composerImpl, 3072, 52
                )
                // A weighted spacer takes the free width, which pushes the action icons to the end
                // of the row.
                androidx.compose.foundation.layout.a_2.c(weight(modifier, 1.0f), composerImpl)
                val pinIcon: ImageVector
                // In selectionMode the unpin icon is used. Otherwise the outlined pin vector is
                // built once, stored in the shared outlinedPushPin, and reused by later
                // compositions.
                if (selectionMode) {
                    pinIcon = unpinIcon()
                } else {
                    // Built once and cached for later compositions
                    var cached = outlinedPushPin
                    if (cached == null) {
                        // The builder uses a 24 by 24 size and viewport, and every path coordinate
                        // below is in that space.
                        val builder = ImageVectorBuilder("Outlined.PushPin", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(iconFillColor)
                        val path = PathBuilder()
                        path.moveTo(14.0f, 4.0f)
                        path.verticalLineToRelative(5.0f)
                        path.curveToRelative(0.0f, 1.12f, 0.37f, 2.16f, 1.0f, 3.0f)
                        path.horizontalLineTo(9.0f)
                        path.curveToRelative(0.65f, -0.86f, 1.0f, -1.9f, 1.0f, -3.0f)
                        path.verticalLineTo(4.0f)
                        path.horizontalLineTo(14.0f)
                        path.moveTo(17.0f, 2.0f)
                        path.horizontalLineTo(7.0f)
                        path.curveTo(6.45f, 2.0f, 6.0f, 2.45f, 6.0f, 3.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                        path.lineToRelative(1.0f, 0.0f)
                        path.verticalLineToRelative(5.0f)
                        path.curveToRelative(0.0f, 1.66f, -1.34f, 3.0f, -3.0f, 3.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(5.97f)
                        path.verticalLineToRelative(7.0f)
                        path.lineToRelative(1.0f, 1.0f)
                        path.lineToRelative(1.0f, -1.0f)
                        path.verticalLineToRelative(-7.0f)
                        path.horizontalLineTo(19.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                        path.curveToRelative(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
                        path.verticalLineTo(4.0f)
                        path.lineToRelative(1.0f, 0.0f)
                        path.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.curveTo(18.0f, 2.45f, 17.55f, 2.0f, 17.0f, 2.0f)
                        path.lineTo(17.0f, 2.0f)
                        path.close()
                        // The finished path nodes are added as one path drawn with a solid fill of
                        // iconFillColor.
                        builder.addPath(path.nodes, 0, fill)
                        cached = builder.build()
                        outlinedPushPin = cached
                    }
                    pinIcon = cached
                }
                // The label and tint follow selectionMode, so the pin control reads "Unpin" with
                // the active colour, or "Pin" with the normal icon colour.
                val pinLabel = if (selectionMode) "Unpin" else "Pin"
                val actionSize = 42f
                val pinTint = if (selectionMode) activeIconColor() else iconColor()
                composerImpl.startReplaceableGroup(-1940036)
                // The non-short-circuit or makes every changed check run on each composition,
                // which keeps each stored comparison value up to date. The toggle is rebuilt when
                // app, the selectedChats instance or selectionMode changes.
                val pinChanged = composerImpl.changedInstance(app) or composerImpl.changedInstance(selectedChats) or composerImpl.changed(selectionMode)
                var togglePin = composerImpl.rememberedValue()
                if (pinChanged || togglePin === empty) {
                    // The pin toggle is built the same way as the archive toggle below, differing
                    // only in the flag it receives and its last argument.
                    togglePin = ChatFlagAction(app, selectedChats, selectionMode, selectedIds, 0)
                    composerImpl.updateRememberedValue(togglePin)
                }
                composerImpl.end(false)
                ToolbarIcon(pinIcon, pinLabel, null, actionSize, false, true, pinTint, false, togglePin as () -> Unit, composerImpl, 199680, 148)
                // True only when every selected chat is known and muted
                var allMuted = false
                // With no selected chats allMuted stays false and "Mute" is shown. For example, if
                // two chats are selected and one is muted while the other is not, the loop stops
                // at the second chat and the bar still offers "Mute".
                if (selectedChats.isNotEmpty()) {
                    allMuted = true
                    for (chatId in selectedChats) {
                        // Each id is looked up by a linear scan of the loaded list. If
                        // conversations is still null, every lookup is null, and allMuted becomes
                        // false on the first id.
                        val conversation = conversations.value?.firstOrNull { it.id == chatId }
                        if (conversation == null || !conversation.isMuted) {
                            allMuted = false
                            break
                        }
                    }
                }
                val muteActionIcon = if (allMuted) unmuteIcon() else muteIcon()
                val muteLabel = if (allMuted) "Unmute" else "Mute"
                composerImpl.startReplaceableGroup(-1921074)
                // allMuted is one of the keys, so the mute action is rebuilt when the computed
                // mute state flips, even if the selection instance is the same.
                val muteChanged = composerImpl.changedInstance(selectedChats) or composerImpl.changed(allMuted) or
                    composerImpl.changedInstance(actions) or composerImpl.changedInstance(app)
                var toggleMute = composerImpl.rememberedValue()
                if (muteChanged || toggleMute === empty) {
                    // The action gets the mute state it was built with, the coroutine scope, the
                    // selection, the app and menuState.
                    toggleMute = MuteAction(selectedChats, allMuted, actions, selectedIds, app, menuState)
                    composerImpl.updateRememberedValue(toggleMute)
                }
                composerImpl.end(false)
                ToolbarIcon(muteActionIcon, muteLabel, null, actionSize, false, true, 0L, false, toggleMute as () -> Unit, composerImpl, 199680, 212)
                // The archive icon and label depend on isArchived: in the archive the control
                // offers to take chats out, and elsewhere it offers to archive them.
                val archiveActionIcon = if (isArchived) unarchiveIcon() else archiveIcon()
                val archiveLabel = if (isArchived) "Take out of the archive" else "Archive"
                composerImpl.startReplaceableGroup(-1906622)
                val archiveChanged = composerImpl.changedInstance(app) or composerImpl.changedInstance(selectedChats) or composerImpl.changed(isArchived)
                var toggleArchive = composerImpl.rememberedValue()
                if (archiveChanged || toggleArchive === empty) {
                    toggleArchive = ChatFlagAction(app, selectedChats, isArchived, selectedIds, 1)
                    composerImpl.updateRememberedValue(toggleArchive)
                }
                composerImpl.end(false)
                ToolbarIcon(archiveActionIcon, archiveLabel, null, actionSize, false, true, 0L, false, toggleArchive as () -> Unit, composerImpl, 199680, 212)
                val deleteActionIcon = deleteIcon()
                val deleteTint = dangerColor()
                composerImpl.startReplaceableGroup(-1899363)
                var showDelete = composerImpl.rememberedValue()
                if (showDelete === empty) {
                    // The delete and more actions have no change keys, so each is built once over
                    // its state holder and then reused.
                    showDelete = StateAction(deleteTarget, 22)
                    composerImpl.updateRememberedValue(showDelete)
                }
                composerImpl.end(false)
                ToolbarIcon(deleteActionIcon, "Delete", null, actionSize, false, true, deleteTint, false, showDelete as () -> Unit, composerImpl, 100863024, 148)
                val moreActionIcon = moreIcon()
                composerImpl.startReplaceableGroup(-1895851)
                var showMore = composerImpl.rememberedValue()
                if (showMore === empty) {
                    showMore = StateAction(moreTarget, 23)
                    composerImpl.updateRememberedValue(showMore)
                }
                composerImpl.end(false)
                ToolbarIcon(moreActionIcon, "More", null, actionSize, false, true, 0L, false, showMore as () -> Unit, composerImpl, 100863024, 212)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
                composerImpl.end(false)
            } else {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(846347538)
                // In the title branch the bar shows "Chats", with its trailing content given as a
                // composable lambda that captures the navigator, scope, theme, list state, back
                // handler and focus requester.
                TopBarTitle(
                    "Chats", null,
                    composableLambda(composerImpl, 2097070228, ChatsTitleActions(navigator, actions, theme, listState, onBack, focusRequester)),
                    composerImpl, 390, 2
                )
                composerImpl.end(false)
            }

            val composerImpl = composer as ComposerImpl
            // This group holds the search area. It is composed after either branch, so the
            // selection state does not affect whether the search field appears.
            composerImpl.startReplaceableGroup(-1496709999)
            val loaded = conversations.value
            // The search field appears only when conversations has been loaded and holds at least
            // one item. A null list or an empty list shows nothing here.
            if (loaded != null && !loaded.isEmpty()) {
                val fillModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                // The box is full width and wrapped with scrollAware, which takes the navigator.
                val boxModifier = scrollAware(fillModifier, navigator)
                composerImpl.startReplaceableGroup(733328855)
                val measurePolicy = boxMeasurePolicy(topStart, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentCompositionLocalMap()
                val factory = nodeConstructor
                val content = androidx.compose.ui.layout.a_2.g(boxModifier)
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, measurePolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, locals, setCompositionLocals)
                val keyHashSetter = setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(keyHash, composerImpl, keyHash, keyHashSetter)
                }
                com.google.crypto.tink.shaded.protobuf.a1_2.B(0, content, NodeUpdater(composerImpl), composerImpl, 2058660585)
                val queryText = queryField.value
                composerImpl.startReplaceableGroup(-1874811)
                // The keys are the state objects themselves, not their values, so typing does not
                // rebuild the handler.
                val queryChanged = composerImpl.changed(searchState) or composerImpl.changed(queryField)
                var onQueryChange = composerImpl.rememberedValue()
                if (queryChanged || onQueryChange === empty) {
                    onQueryChange = QueryChangeAction(searchState, queryField, 1)
                    composerImpl.updateRememberedValue(onQueryChange)
                }
                composerImpl.end(false)
                val fieldModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                // The field is full width, gets a position callback that is handed the navigator,
                // and is then padded.
                val positionedModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.ui.layout.a_2.i(fieldModifier, PositionCallback(navigator, 0)), 16f, 4f
                )
                composerImpl.startReplaceableGroup(-1866012)
                var onFocusChange = composerImpl.rememberedValue()
                // The focus callback has no keys, so it is built once over focusState.
                if (onFocusChange === empty) {
                    onFocusChange = StateCallback(focusState, 18)
                    composerImpl.updateRememberedValue(onFocusChange)
                }
                composerImpl.end(false)
                val focusModifier = androidx.compose.ui.focus.a_2.j(
                    androidx.compose.ui.focus.a_2.u(positionedModifier, onFocusChange as Function1<*, *>), focusRequester
                )
                composerImpl.startReplaceableGroup(-1861801)
                // The search action is rebuilt when queryHint, actions, app, conversations or
                // listState changes. scrollState and expandedState are captured as they were at
                // the last rebuild.
                val searchChanged = composerImpl.changed(queryHint) or composerImpl.changedInstance(actions) or
                    composerImpl.changedInstance(app) or composerImpl.changed(conversations) or composerImpl.changed(listState)
                var onSearch = composerImpl.rememberedValue()
                if (searchChanged || onSearch === empty) {
                    onSearch = SearchAction(queryHint, actions, listState, scrollState, app, expandedState, conversations)
                    composerImpl.updateRememberedValue(onSearch)
                }
                composerImpl.end(false)
                // The field shows the current queryField text with the fixed hint "Search...".
                // queryHint goes to the search action, not to the field.
                SearchField(queryText, onQueryChange as (String) -> Unit, "Search...", focusModifier, onSearch as () -> Unit, composerImpl, 384, 0)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
                // The filter row appears only for a non-blank query, while loading is off and
                // nothing is selected. For example, query "a" with loading off and no selection
                // shows the row, and once loading turns on the indicator below is shown instead.
                if (!searchQuery.isBlank() && !loadingState.value && selectedIds.isEmpty()) {
                    val filter = searchState.value
                    composerImpl.startReplaceableGroup(-1496666601)
                    val filterChanged = composerImpl.changed(searchState)
                    val remembered = composerImpl.rememberedValue()
                    // rememberStateSetter is called only when searchState changed or the slot is
                    // empty. Otherwise the remembered setter is cast and reused.
                    val onFilterChange = (if (filterChanged || remembered === empty) rememberStateSetter(searchState, 19, composerImpl) else remembered) as (SearchFilter) -> Unit
                    composerImpl.end(false)
                    SearchFilterRow(filter, onFilterChange, null, composerImpl, 0, 4)
                }
            }
            composerImpl.end(false)
            // Depends only on searchQuery and loadingState. Selection and loaded state do not affect it.
            if (!searchQuery.isBlank() && loadingState.value) {
                // This step sits outside the loaded check, so the indicator can show even before
                // conversations loads or while chats are selected.
                LoadingIndicator(composerImpl, 0)
            }
        }
    }
}
