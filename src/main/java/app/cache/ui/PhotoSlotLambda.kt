/*
 * Runs one of several composable bodies chosen by caseIndex, taking its inputs from the four
 * captured fields and the three invoke arguments: a scope or receiver, the Composer, and
 * changed-flags. Case 0 hosts animated content, case 1 sets up a subcomposed item layout, and case
 * 2 returns a cursor Modifier for a text field. Every other index draws a photo slot with an
 * avatar, a camera badge and a caption. Each body casts the captures to the types its case
 * expects, so captures built for one index can fail with ClassCastException under another.
 * Remembered values depend on group positions, so the order of start and end calls must be kept.
 */
package app.cache.ui

import android.net.Uri
import app.buffer.FieldState
import app.buffer.QueryFlow
import app.call.Errors
import app.chat.AnimatableFloat
import app.chat.FloatAnimatable
import app.drawing.ImageVectorBuilder
import app.drawing.ImageVectorDefaults
import app.drawing.PathBuilder
import app.drawing.PathMoveTo
import app.drawing.PathRelativeArcTo
import app.drawing.PathRelativeHorizontalTo
import app.graphics.Brush
import app.graphics.Colors
import app.graphics.SolidColor
import app.image.TextRange
import app.ui.attach.Applier
import app.ui.attach.ChangedFlagsUpdater
import app.ui.attach.Composer
import app.ui.attach.ComposerImpl
import app.ui.attach.ComposerKeys
import app.ui.attach.MutableState
import app.ui.attach.State
import app.ui.editor.ItemContentFactory
import app.ui.editor.ItemReusePolicy
import app.ui.editor.PhotoUploadJob
import app.lambda.ContentLambda
import app.ui.effects.EffectLambda
import app.lambda.LauncherWrapper
import app.ui.glue.MaterialComponents
import app.ui.glue.PhotoRequester
import app.ui4.ThemeColors
import app.ui4.Typography
import app.ui.icons.GalleryIcons
import app.mellatix.ui.BoxMeasure
import app.mellatix.ui.RowColumn
import app.mellatix.ui.RowColumnMode
import app.ui.lists.ItemScope
import app.ui.lists.StateLambda
import app.ui.measure.SubcomposeLayouts
import app.ui.measure.SubcomposeState
import app.ui.modifier.Alignment
import app.ui.modifier.EmptyModifier
import app.ui.modifier.Modifier
import app.ui.node.NodeComposables
import app.ui.nodes.MeasureLambda
import app.ui.prefetch.SmsRetriever
import app.ui.screens.ScreenContent
import app.ui.shapes.Shapes
import app.ui.snapshot.StateList
import app.ui.text.OffsetMapping
import app.lambda.SwitchLambda
import kotlin.jvm.internal.Lambda

/** Several composable lambda bodies sharing one class; [caseIndex] picks the body that runs. */
class PhotoSlotLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val fourthCapture: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(3),
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * Returns Unit from every case except case 2, which returns a Modifier; the return type is Any
     * so that both fit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // These locals are shared by all cases. empty is the value rememberedValue gives back when
        // nothing is stored in the current slot yet, and zero is passed as changed-flags to child
        // calls. modifier starts as EmptyModifier: the last case uses it as the base of its child
        // modifiers, and case 2 returns it unchanged when no cursor is built.
        val unit = Unit
        val empty = ComposerKeys.Empty
        val zero = 0
        var modifier: Modifier = EmptyModifier.INSTANCE
        when (caseIndex) {
            0 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // When bits 0xe of changed are all zero, the scope is checked with
                // composer.changed(scope), which adds 4 when it reports a change and 2 otherwise.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                }
                // Skipping needs dirty & 0x5b to equal 18, meaning bits 1 and 4 are set and bits
                // 0, 3 and 6 are clear. For example, dirty 18 gives 18 and may skip, while dirty
                // 20 gives 16 and recomposes. Even on a match, the body is skipped only while the
                // composer reports skipping.
                if ((dirty and 0x5b) == 18) {
                    val skippingComposer = composer as ComposerImpl
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return unit
                    }
                }
                val visibleItems = thirdCapture as StateList
                val rootScope = firstCapture as AnimatedContentRootScope
                // The disposable effect is keyed on scope, so it is set up again for each new
                // visibility scope. It receives the item list, the key held in secondCapture and
                // the root scope.
                ChangedFlagsUpdater.disposableEffect(scope, EffectLambda(1, visibleItems, secondCapture, rootScope), composer)
                // Writes this child's target size into the root scope's map under the same key,
                // overwriting the previous entry on each recomposition.
                val sizeMap = rootScope.targetSizeMap
                sizeMap[secondCapture] = (scope as AnimatedVisibilityScopeImpl).targetSize
                val composerImpl = composer as ComposerImpl
                // The AnimatedContentScope is created on the first composition of this group and
                // reused afterwards, so the content lambda always receives the same instance.
                composerImpl.startReplaceableGroup(-492369756)
                var contentScope = composerImpl.rememberedValue()
                if (contentScope === empty) {
                    contentScope = AnimatedContentScope()
                    composerImpl.updateRememberedValue(contentScope)
                }
                // Once the group is closed, fourthCapture is called with the remembered scope, the
                // key, the composer and changed-flags 0.
                composerImpl.end(false)
                (fourthCapture as (Any?, Any?, Any?, Any?) -> Any?).invoke(contentScope as AnimatedContentScope, secondCapture, composerImpl, zero)
                return unit
            }
            1 -> {
                val holder = p1 as ScreenContent
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val itemProviderState = fourthCapture as State<*>
                val composerImpl = composer as ComposerImpl
                // The ItemContentFactory is created on first composition from holder and a
                // StateLambda over itemProviderState, then reused. This group checks no keys, so a
                // later holder does not replace it.
                composerImpl.startReplaceableGroup(-492369756)
                var factoryValue = composerImpl.rememberedValue()
                if (factoryValue === empty) {
                    factoryValue = ItemContentFactory(holder, StateLambda(itemProviderState, 2))
                    composerImpl.updateRememberedValue(factoryValue)
                }
                composerImpl.end(false)
                val itemFactory = factoryValue as ItemContentFactory
                // SubcomposeState is remembered the same way and wraps an ItemReusePolicy built
                // from that factory, so the factory and the state stay paired for the life of this
                // group.
                composerImpl.startReplaceableGroup(-492369756)
                var stateValue = composerImpl.rememberedValue()
                if (stateValue === empty) {
                    stateValue = SubcomposeState(ItemReusePolicy(itemFactory))
                    composerImpl.updateRememberedValue(stateValue)
                }
                composerImpl.end(false)
                val subcomposeState = stateValue as SubcomposeState
                val job = firstCapture as PhotoUploadJob?
                composerImpl.startReplaceableGroup(-1523807258)
                // Prefetch runs only when a PhotoUploadJob is captured. The surrounding group
                // opens and closes either way, so later slot positions stay the same whether the
                // job is present or absent.
                if (job != null) {
                    SmsRetriever.prefetch(job, itemFactory, subcomposeState, composerImpl, 576)
                }
                composerImpl.end(false)
                val layoutModifier = secondCapture as Modifier
                val measurePolicy = thirdCapture as (Any?, Any?) -> Any?
                composerImpl.startReplaceableGroup(511388516)
                // Uses the non-short-circuit or so both changed calls run and each records its
                // value. The measure lambda is rebuilt on first composition or when the factory or
                // the caller's measurePolicy differs from last time; otherwise the remembered one
                // is reused.
                val invalid = composerImpl.changed(itemFactory) or composerImpl.changed(measurePolicy)
                var policyValue = composerImpl.rememberedValue()
                if (invalid || policyValue === empty) {
                    policyValue = MeasureLambda(itemFactory, 4, measurePolicy)
                    composerImpl.updateRememberedValue(policyValue)
                }
                composerImpl.end(false)
                // The layout takes the remembered state, the captured modifier and the possibly
                // rebuilt measure lambda.
                SubcomposeLayouts.subcomposeLayout(subcomposeState, layoutModifier, policyValue as (Any?, Any?) -> Any?, composerImpl, 8, 0)
                return unit
            }
            2 -> {
                val receiverModifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                // progress ends up as a FloatAnimatable that starts at 1f and is created once. It
                // is the cursor alpha given to both the launched effect and the drawing lambda.
                var progress = com.google.crypto.tink.shaded.protobuf.a1_2.q(composerImpl, 1634330012, -492369756)
                if (progress === empty) {
                    progress = AnimatableFloat.of(1f)
                    composerImpl.updateRememberedValue(progress)
                }
                composerImpl.end(false)
                val cursorAlpha = progress as FloatAnimatable
                val cursorBrush = firstCapture as Brush
                // Only a SolidColor whose value is Colors.Unspecified counts as hidden; any other
                // brush, including non-solid ones, counts as visible.
                val showBorder = !(cursorBrush is SolidColor && cursorBrush.value == Colors.Unspecified)
                val fieldState = secondCapture as FieldState
                // The cursor modifier is built only when the field has focus, its selection is
                // collapsed and the brush is visible. In every other case the EmptyModifier from
                // the top of invoke is returned, not receiverModifier.
                if (fieldState.hasFocus()) {
                    val fieldValue = thirdCapture as SwitchLambda
                    if (TextRange.isCollapsed(fieldValue.selection) && showBorder) {
                        val track = TextRange(fieldValue.selection)
                        val startMs = QueryFlow(cursorAlpha, null)
                        // The effect is keyed on the text and the selection range, so it restarts
                        // when either changes. It is passed a QueryFlow built over the alpha
                        // animatable.
                        ChangedFlagsUpdater.launchedEffect(fieldValue.text, track, startMs, composerImpl)
                        modifier = androidx.compose.ui.draw.a_2.g(receiverModifier, ContentLambda(cursorAlpha, fourthCapture as OffsetMapping, fieldValue, fieldState, cursorBrush, 1))
                    }
                }
                // This end call runs on every path, including when no cursor is built.
                composerImpl.end(false)
                return modifier
            }
            else -> {
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // changed & 17 equals 16 only when bit 4 is set and bit 0 is clear. For example,
                // 16 may skip while 17 and 0 never do. Even then, the slot is skipped only while
                // the composer is skipping.
                if ((changed and 17) == 16) {
                    val skippingComposer = composer as ComposerImpl
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return unit
                    }
                }
                val card = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.layout.d_2.c(modifier, 1f), 0f, 8f, 0f, 4f, 5)
                val columnAlignment = Alignment.Start
                // The captures are the picker launcher, a state holding the display name String, a
                // state holding the chosen Uri or null, and a state holding the loading Boolean.
                val photoPicker = firstCapture as LauncherWrapper
                val photoStatus = secondCapture as MutableState<*>
                val slotLabel = thirdCapture as MutableState<*>
                val photoLoading = fourthCapture as MutableState<*>
                val composerImpl = composer as ComposerImpl
                // The column, the inner box and the badge box each follow the same sequence. First
                // the measure policy, key hash and composition locals are read, then a node is
                // started, created when inserting and reused otherwise. Finally the policy and
                // locals are set and the key hash is written.
                composerImpl.startReplaceableGroup(-483455358)
                val columnPolicy = RowColumn.columnMeasurePolicy(RowColumnMode.Top, columnAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap()
                val factory = NodeComposables.Constructor
                val columnContent = androidx.compose.ui.layout.a_2.g(card)
                // The applier check is computed once and tested before each of the three nodes. A
                // wrong applier type calls Errors.invalidApplier and then throws
                // NullPointerException.
                val validApplier = composerImpl.applier is Applier<*>
                if (!validApplier) {
                    Errors.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                }
                else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeComposables.SetMeasurePolicy
                kotlin.jvm.internal.j_2.t(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = NodeComposables.SetCompositionLocalMap
                kotlin.jvm.internal.j_2.t(composerImpl, columnLocals, setLocals)
                val setKeyHash = NodeComposables.SetCompositeKeyHash
                // The key hash is written on insertion or when it differs from the remembered
                // value, so an unchanged hash triggers no update.
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                LayoutBuilder.startContent(composerImpl, columnContent, composerImpl, zero, 2058660585)
                val boxAlignment = Alignment.TopStart
                // The inner box aligns its children at TopStart and holds both the avatar and the
                // badge box built below.
                composerImpl.startReplaceableGroup(733328855)
                val boxPolicy = BoxMeasure.boxMeasurePolicy(boxAlignment, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val boxKeyHash = composerImpl.compoundKeyHash
                val boxLocals = composerImpl.currentCompositionLocalMap()
                val boxContent = androidx.compose.ui.layout.a_2.g(modifier)
                if (!validApplier) {
                    Errors.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                }
                else {
                    composerImpl.useNode()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, boxPolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, boxLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                LayoutBuilder.startContent(composerImpl, boxContent, composerImpl, zero, 2058660585)
                // A blank name, whether empty or whitespace only, is shown as "?".
                var name = photoStatus.value as String
                if (name.isBlank()) {
                    name = "?"
                }
                val avatarSize = 96f
                val photo = slotLabel.value as Uri?
                val photoUri = photo?.toString()
                // The avatar is clickable only while photoLoading holds false.
                val enabled = !(photoLoading.value as Boolean)
                composerImpl.startReplaceableGroup(2023859646)
                // The click handler is rebuilt whenever a different photoPicker instance arrives,
                // so the handler always refers to the current launcher.
                val pickerChanged = composerImpl.changedInstance(photoPicker)
                var requestPhoto = composerImpl.rememberedValue()
                if (pickerChanged || requestPhoto === empty) {
                    requestPhoto = PhotoRequester(photoPicker, 3)
                    composerImpl.updateRememberedValue(requestPhoto)
                }
                val onClick = requestPhoto as () -> Unit
                composerImpl.end(false)
                // The avatar is drawn at size 96 with the clickable modifier, and shows photoUri,
                // which is null when slotLabel holds no Uri.
                MaterialComponents.avatar(name, null, avatarSize, MaterialComponents.clickableItem(modifier, enabled, null, onClick, composerImpl, 2), photoUri, false, false, composerImpl, 432, 96)
                // The badge modifier is derived from a size of 32, the Circle shape,
                // ThemeColors.avatarBackground, and a width of 3 with ThemeColors.avatarBorder.
                // Its box centers the icon.
                val badgeSize = androidx.compose.foundation.layout.d_2.j(modifier, 32f)
                val circle = Shapes.Circle
                val badge = androidx.compose.foundation.a_2.g(androidx.compose.foundation.a_2.d(androidx.compose.ui.draw.a_2.c(badgeSize,
                        circle), ThemeColors.avatarBackground(), null, 6), 3f, ThemeColors.avatarBorder(), circle)
                val badgeAlignment = Alignment.Center
                composerImpl.startReplaceableGroup(733328855)
                val badgePolicy = BoxMeasure.boxMeasurePolicy(badgeAlignment, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val badgeKeyHash = composerImpl.compoundKeyHash
                val badgeLocals = composerImpl.currentCompositionLocalMap()
                val badgeContent = androidx.compose.ui.layout.a_2.g(badge)
                if (!validApplier) {
                    Errors.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                }
                else {
                    composerImpl.useNode()
                }
                kotlin.jvm.internal.j_2.t(composerImpl, badgePolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composerImpl, badgeLocals, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != badgeKeyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(badgeKeyHash, composerImpl, badgeKeyHash, setKeyHash)
                }
                LayoutBuilder.startContent(composerImpl, badgeContent, composerImpl, zero, 2058660585)
                // The icon is built once and cached.
                var icon = GalleryIcons.addAPhoto
                // GalleryIcons.addAPhoto is shared across compositions. The first call that finds
                // it null builds the vector and stores it, and later calls reuse the stored
                // vector.
                if (icon == null) {
                    // The vector combines three paths, each filled with solid black. The colour
                    // shown on screen comes from the tint passed to the icon call further down.
                    val builder = ImageVectorBuilder("Rounded.AddAPhoto", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                    val fillType = ImageVectorDefaults.DefaultFillType
                    val black = Colors.Black
                    val plusFill = SolidColor(black)
                    val plus = LayoutBuilder.startPath(3f, 8f)
                    plus.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                    plus.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f)
                    plus.verticalLineTo(6f)
                    plus.horizontalLineToRelative(2f)
                    plus.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                    plus.reflectiveCurveToRelative(-0.45f, -1f, -1f, -1f)
                    plus.horizontalLineTo(5f)
                    plus.verticalLineTo(2f)
                    plus.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                    plus.reflectiveCurveToRelative(-1f, 0.45f, -1f, 1f)
                    plus.verticalLineToRelative(2f)
                    plus.horizontalLineTo(1f)
                    plus.curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                    plus.reflectiveCurveToRelative(0.45f, 1f, 1f, 1f)
                    plus.horizontalLineToRelative(2f)
                    plus.verticalLineToRelative(2f)
                    plus.close()
                    ImageVectorBuilder.addPath(builder, plus.nodes, 0, plusFill)
                    val lensFill = SolidColor(black)
                    // The lens is given as raw path nodes. It moves to (13,14), steps 3 left, then
                    // draws two arcs of radius 3 that go 6 right and 6 back, forming a circle
                    // centred on (13,14).
                    val lens = ArrayList<Any>(32)
                    lens.add(PathMoveTo(13f, 14f))
                    lens.add(PathRelativeHorizontalTo(-3f))
                    lens.add(PathRelativeArcTo(3f, 3f, 0f, true, true, 6f, 0f))
                    lens.add(PathRelativeArcTo(3f, 3f, 0f, true, true, -6f, 0f))
                    ImageVectorBuilder.addPath(builder, lens, 0, lensFill)
                    val bodyFill = SolidColor(black)
                    val body = PathBuilder()
                    body.moveTo(21f, 6f)
                    body.horizontalLineToRelative(-3.17f)
                    body.lineToRelative(-1.24f, -1.35f)
                    body.curveToRelative(-0.37f, -0.41f, -0.91f, -0.65f, -1.47f, -0.65f)
                    body.horizontalLineToRelative(-6.4f)
                    body.curveToRelative(0.17f, 0.3f, 0.28f, 0.63f, 0.28f, 1f)
                    body.curveToRelative(0f, 1.1f, -0.9f, 2f, -2f, 2f)
                    body.lineTo(6f, 7f)
                    body.verticalLineToRelative(1f)
                    body.curveToRelative(0f, 1.1f, -0.9f, 2f, -2f, 2f)
                    body.curveToRelative(-0.37f, 0f, -0.7f, -0.11f, -1f, -0.28f)
                    body.lineTo(3f, 20f)
                    body.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                    body.horizontalLineToRelative(16f)
                    body.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                    body.lineTo(23f, 8f)
                    body.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                    body.close()
                    // The second subpath starts at (13,19) and passes through (8,14), (13,9) and
                    // (18,14), a circle of radius 5 around the same centre as the lens.
                    body.moveTo(13f, 19f)
                    body.curveToRelative(-2.76f, 0f, -5f, -2.24f, -5f, -5f)
                    body.reflectiveCurveToRelative(2.24f, -5f, 5f, -5f)
                    body.reflectiveCurveToRelative(5f, 2.24f, 5f, 5f)
                    body.reflectiveCurveToRelative(-2.24f, 5f, -5f, 5f)
                    body.close()
                    ImageVectorBuilder.addPath(builder, body.nodes, 0, bodyFill)
                    icon = builder.build()
                    GalleryIcons.addAPhoto = icon
                }
                // The icon is drawn at size 16 with ThemeColors.iconTint.
                MaterialComponents.icon(icon, ThemeColors.iconTint(), 16f, null, null, composerImpl, 384, 24)
                // The three startContent calls above are matched by three of these calls: two here
                // after the icon and one after the caption.
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
                // The caption depends only on whether slotLabel holds a Uri: "Add a photo" when it
                // is null and "Change the photo" otherwise.
                MaterialComponents.text(if (slotLabel.value as Uri? == null) "Add a photo" else "Change the photo", Typography.caption, ThemeColors.captionColor(),
                        androidx.compose.foundation.layout.a_2.s(modifier, 0f, 10f, 0f, 0f, 13), 0, null, composerImpl, 3072,
                        48)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composerImpl, false, true, false, false)
                return unit
            }
        }
    }
}
