/*
 * Compose and layout lambdas for chat list screens, packed into one three-argument function whose
 * `id` picks the body inside invoke. Ids 0, 1, 3 and any unlisted id go to measureLayout, 4 and 5
 * go to applyLayout, 8, 9 and 11 go to renderItem, and 2, 6, 7 and 10 run inline. For id 4,
 * applyLayout builds a remembered holder and returns a layout modifier backed by a new instance
 * with id 3, whose measureLayout later reads the holder's packed size. Every id shares the one
 * captured `v`, cast to whatever that body expects.
 */
package app.cache.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.StickerSection
import app.ui.badge.RoleBadge
import app.ui.screens.BottomInset
import app.ui4.DefaultActions
import app.ui.screens.IconTile
import app.ui.screens.MaterialComponents
import app.ui.screens.TextStyles
import app.ui4.ThemeColors
import kotlin.jvm.internal.Lambda

// Several three-argument lambdas merged into one class; `id` selects the body.
class ChatListItems(
    private val id: Int,
    private val v: Any?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Reached only from ids 4 and 5. Id 4 takes the text-style branch and every other id takes the
     * second branch. Both branches open an outer replaceable group and close it just before
     * returning.
     */
    fun applyLayout(modifier: Modifier, composer: Composer): Modifier {
        when (id) {
            4 -> {
                composer.startReplaceableGroup(1582736677)
                // These three composition locals are the inputs whose changes drive the cache
                // checks that follow.
                val density = composer.consume(LocalDensity)
                val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val style = v as TextStyle
                composer.startReplaceableGroup(511388516)
                val styleChanged = composer.changed(style) or composer.changed(layoutDirection)
                var resolved = composer.rememberedValue()
                // Composer.Empty marks a slot that was never written. The style is therefore
                // resolved on first composition and again only when the style or the layout
                // direction changes; otherwise the remembered copy is reused.
                if (styleChanged || resolved === Composer.Empty) {
                    resolved = resolveDefaults(style, layoutDirection)
                    composer.updateRememberedValue(resolved)
                }
                composer.endReplaceableGroup()
                val resolvedStyle = resolved as TextStyle
                composer.startReplaceableGroup(511388516)
                val fontChanged = composer.changed(fontFamilyResolver) or composer.changed(resolvedStyle)
                var typeface = composer.rememberedValue()
                // Keyed on the resolver and the resolved style, so the font lookup runs again
                // when, for example, the style's fontWeight changes from null to Bold. A null
                // weight, style or synthesis falls back to Normal, Normal or All.
                if (fontChanged || typeface === Composer.Empty) {
                    typeface = fontFamilyResolver.resolve(
                        resolvedStyle.fontFamily,
                        resolvedStyle.fontWeight ?: FontWeight.Normal,
                        resolvedStyle.fontStyle ?: FontStyle.Normal,
                        resolvedStyle.fontSynthesis ?: FontSynthesis.All,
                    )
                    composer.updateRememberedValue(typeface)
                }
                composer.endReplaceableGroup()
                // The lookup result is read through `.value` on each composition, so a value that
                // arrives later is picked up by the comparison below.
                val typefaceState = typeface as State<*>
                composer.startReplaceableGroup(-492369756)
                var holder = composer.rememberedValue()
                // The holder is created once per slot. After that it is changed in place, not
                // replaced, so the measure lambda built below always sees current data.
                if (holder === Composer.Empty) {
                    val value = typefaceState.value
                    val size = z1.l2_2()
                    holder = size
                    size.a = layoutDirection
                    size.b = density
                    size.c = fontFamilyResolver
                    size.d = style
                    size.e = value
                    // Field `f` is derived from the style, density and resolver when the holder is
                    // created. It is computed again below whenever any cached input differs.
                    size.f = z1.y1_2.b(style, density, fontFamilyResolver)
                    composer.updateRememberedValue(holder)
                }
                composer.endReplaceableGroup()
                val minSize = holder as z1.l2_2
                val value = typefaceState.value
                // Layout direction is compared by identity and the other inputs by equals. If all
                // five match, `f` is kept and nothing is recomputed.
                if (layoutDirection !== minSize.a || density != minSize.b || fontFamilyResolver != minSize.c ||
                    resolvedStyle != minSize.d || value != minSize.e
                ) {
                    minSize.a = layoutDirection
                    minSize.b = density
                    minSize.c = fontFamilyResolver
                    minSize.d = resolvedStyle
                    minSize.e = value
                    minSize.f = z1.y1_2.b(resolvedStyle, density, fontFamilyResolver)
                }
                // The new instance with id 3 captures the same holder, so its measureLayout reads
                // whatever `f` holds at measure time.
                val result = Modifier.layout(
                    ChatListItems(3, minSize) as MeasureScope.(Measurable, Constraints) -> MeasureResult
                )
                composer.endReplaceableGroup()
                return result
            }
            else -> {
                // Branch taken by id 5.
                composer.startReplaceableGroup(1980580247)
                val density = composer.consume(LocalDensity)
                composer.startReplaceableGroup(-492369756)
                var sizeState = composer.rememberedValue()
                // The MutableState is created once and kept for the life of this slot, unlike the
                // callback below, which can be rebuilt.
                if (sizeState === Composer.Empty) {
                    sizeState = i0.i_2.Y(i4.k_2(0L), i2.q3_2.a)
                    composer.updateRememberedValue(sizeState)
                }
                composer.endReplaceableGroup()
                val magnifierSize = sizeState as MutableState<*>
                val manager = v as b2.t0_2
                // The same remembered state object is handed to this call and to the size callback
                // below.
                val sourceCenter = m1.z0_2(manager, 8, magnifierSize)
                composer.startReplaceableGroup(-233457119)
                val changed = composer.changed(magnifierSize) or composer.changed(density)
                var sizeCallback = composer.rememberedValue()
                // Rebuilt only when the state object or the density changes. Because the state is
                // remembered once, only a density change can trigger a rebuild here.
                if (changed || sizeCallback === Composer.Empty) {
                    sizeCallback = b2.x0_2(density, magnifierSize, 1)
                    composer.updateRememberedValue(sizeCallback)
                }
                val onSizeChanged = sizeCallback as Function1<*, *>
                composer.endReplaceableGroup()
                b2.j0_2.a
                // The caller's modifier is passed first, together with the element built from the
                // source and the size callback.
                val result = kotlin.jvm.internal.j_2.j(modifier, m1.s1_2(sourceCenter, 2, onSizeChanged))
                composer.endReplaceableGroup()
                return result
            }
        }
    }

    /**
     * Always starts from the bare Modifier companion, so no modifier from the caller reaches these
     * items. Ids 8 and 9 have their own branches; id 11 and any other id render the row with the
     * avatar and badge.
     */
    fun renderItem(scope: r1.b_2, composer: Composer, changed: Int) {
        val modifier: Modifier = Modifier
        when (id) {
            8 -> {
                // Skip check: with changed = 0x10 the masked value is 16, so an unchanged call
                // during a skipping pass jumps to the group end. With 0x13 the masked value is 17
                // and the body runs.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val tileModifier = androidx.compose.foundation.layout.d_2.j(modifier, 86f)
                    .clip(y1.f_2.a(16))
                    .background(ThemeColors.tileBackground(), a3.k0_2.a)
                val alignment = u2.a_2.c0
                val tile = v as IconTile
                composer.startReplaceableGroup(733328855)
                // Box node setup: the measure policy is obtained, then a reusable node is created
                // while inserting or reused otherwise, then the policy and the locals are written
                // into it.
                val boxPolicy = q1.p_2.c(alignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val boxUpdate = modifierMaterializerOf(tileModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                kotlin.jvm.internal.j_2.t(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composer, boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on first insertion, or when the stored value differs
                // from the current compoundKeyHash.
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(boxHash, composer, boxHash, setKeyHash)
                }
                k1.a_2.w(composer, boxUpdate, composer, 0, 2058660585)
                // Draws the captured tile's icon. The trailing ints are the changed and default
                // flags for the call.
                MaterialComponents.Glyph(tile.icon, 0L, 24, 0.0f, null, composer, 384, 26)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                return
            }
            9 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The count is taken at compose time: a conversation with 3 members shows "3
                // members", and an empty list shows "0 members".
                MaterialComponents.Caption("${(v as Conversation).members().size} members", null, composer, 0, 2)
                return
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 18f, 8f
                )
                val verticalAlignment = u2.a_2.i0
                val app = v as MellatixApp
                composer.startReplaceableGroup(693286680)
                val rowPolicy = q1.w0_2.a(q1.j_2.a, verticalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val rowUpdate = modifierMaterializerOf(rowModifier)
                // Checked once and reused for the nested column node, because both nodes use the
                // same composer.
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                kotlin.jvm.internal.j_2.t(composer, rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                kotlin.jvm.internal.j_2.t(composer, rowLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(rowHash, composer, rowHash, setKeyHash)
                }
                k1.a_2.w(composer, rowUpdate, composer, 0, 2058660585)
                // A missing current user or a null display name both yield "You". The photo URL
                // passed to the avatar is null when there is no user.
                val user = app.userStore().currentUser()
                val name = user?.displayName() ?: "You"
                val currentUser = app.userStore().currentUser()
                MaterialComponents.Avatar(name, currentUser?.photoUrl(), 44, null, null, false, false, composer, 384, 120)
                // The column is built inside the row using the same node steps as the row.
                val columnModifier = androidx.compose.foundation.layout.a_2.s(
                    q1.x0_2.a(modifier, 1.0f), 14f, 0.0f, 0.0f, 0.0f, 14
                )
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = q1.u_2.a(q1.j_2.c, u2.a_2.k0, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnUpdate = modifierMaterializerOf(columnModifier)
                if (!hasApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                kotlin.jvm.internal.j_2.t(composer, columnPolicy, setMeasurePolicy)
                kotlin.jvm.internal.j_2.t(composer, columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(columnHash, composer, columnHash, setKeyHash)
                }
                k1.a_2.w(composer, columnUpdate, composer, 0, 2058660585)
                // The title is the fixed text "You", whatever name was used for the avatar.
                MaterialComponents.StyledText("You", TextStyles.title, 0L, null, 1, null, composer, 24582, 44)
                MaterialComponents.StyledText(
                    "Made the group", TextStyles.body, ThemeColors.secondaryText(),
                    androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 2f, 0.0f, 0.0f, 13), 1, null, composer, 27654,
                    32,
                )
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                RoleBadge.Badge("Owner", true, false, DefaultActions.ownerBadge, composer, 3510, 0)
                com.google.crypto.tink.shaded.protobuf.a1_2.D(composer, false, true, false, false)
                return
            }
        }
    }

    /**
     * Measures the single child and reports a layout sized from it. The ids differ only in the
     * constraints they pass and in the placement lambda. Id 3 is the instance created by
     * applyLayout, and every id other than 0, 1 and 3 takes the bottom-inset branch.
     */
    fun measureLayout(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
        when (id) {
            0 -> {
                val placeable = measurable.measure(constraints)
                scope.layout(placeable.width, placeable.height, emptyMap(), k1.w_2(placeable, 1, v as k1.n0_2))
            }
            1 -> {
                val placeable = measurable.measure(constraints)
                a.c_2.s(v)
                if (scope.isLookingAhead) {
                    x3.n_2.e(placeable.width, placeable.height)
                    throw NullPointerException()
                }
                scope.layout(placeable.width, placeable.height, emptyMap(), k1.b0_2(placeable, 0))
            }
            3 -> {
                androidx.compose.foundation.layout.d_2.a
                // The long packs the width in its upper 32 bits and the height in its lower 32
                // bits. Each value is clamped into the incoming range: a width of 100 with
                // constraints 0..80 becomes 80, and a height of 40 with 50..200 becomes 50.
                val minSize = (v as z1.l2_2).f
                val placeable = measurable.measure(
                    constraints.copy(
                        minWidth = (minSize shr 32).toInt().coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight = (minSize and 0xffffffffL).toInt()
                            .coerceIn(constraints.minHeight, constraints.maxHeight),
                    )
                )
                scope.layout(placeable.width, placeable.height, emptyMap(), k1.b0_2(placeable, 7))
            }
            else -> {
                // For example, a child 200 tall with a 50 inset reports a height of 150. An inset
                // of 300 is cut to 200 and reports 0, so the reported height never goes negative.
                val placeable = measurable.measure(constraints)
                // Cut the inset off the bottom, never more than the measured height.
                var cut = (v as BottomInset).height()
                val height = placeable.height
                if (cut > height) {
                    cut = height
                }
                scope.layout(placeable.width, height - cut, emptyMap(), m1.l_2(placeable, cut, 2))
            }
        }

    /**
     * Each branch casts the three arguments to the types its body needs, and a mismatch raises
     * ClassCastException. Where the third argument is converted with toInt and then discarded, it
     * must still be a Number.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any? {
        when (id) {
            0 -> return measureLayout(a as MeasureScope, b as Measurable, c as Constraints)
            1 -> return measureLayout(a as MeasureScope, b as Measurable, c as Constraints)
            // Returns the captured value inside an empty replaceable group. The first argument is
            // only cast and is otherwise unused.
            2 -> {
                a as l1.n1_2
                val composer = b as Composer
                (c as Number).toInt()
                composer.startReplaceableGroup(438406499)
                val spec = v as l1.c0_2
                composer.endReplaceableGroup()
                return spec
            }
            3 -> return measureLayout(a as MeasureScope, b as Measurable, c as Constraints)
            4 -> {
                val modifier = a as Modifier
                val composer = b as Composer
                (c as Number).toInt()
                return applyLayout(modifier, composer)
            }
            // Same call as id 4, but applyLayout sends id 5 to its second branch.
            5 -> {
                val modifier = a as Modifier
                val composer = b as Composer
                (c as Number).toInt()
                return applyLayout(modifier, composer)
            }
            // Materializes the captured modifier with the calling composer but writes the result
            // into the updater's composer, using the caller's key hash. The hash is stored only on
            // insertion or when it differs from the stored value.
            6 -> {
                val target = (a as SkippableUpdater<*>).composer
                val composer = b as Composer
                (c as Number).toInt()
                val hash = composer.compoundKeyHash
                val materialized = composer.materialize(v as Modifier)
                target.startReplaceableGroup(509942095)
                kotlin.jvm.internal.j_2.t(target, materialized, ComposeUiNode.SetModifier)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (target.inserting || target.rememberedValue() != hash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(hash, target, hash, setKeyHash)
                }
                target.endReplaceableGroup()
                return Unit
            }
            // Runs the captured composable with flags 0, so it receives no information about which
            // of its arguments changed.
            7 -> {
                a as k1.j0_2
                val composer = b as Composer
                (c as Number).toInt()
                (v as (Composer, Int) -> Unit)(composer, 0)
                return Unit
            }
            8 -> {
                renderItem(a as r1.b_2, b as Composer, (c as Number).toInt())
                return Unit
            }
            9 -> {
                renderItem(a as r1.b_2, b as Composer, (c as Number).toInt())
                return Unit
            }
            10 -> {
                a as s1.s_2
                val composer = b as Composer
                val changed = (c as Number).toInt()
                // Same skip check as in renderItem: a masked value of 16 during a skipping pass
                // jumps straight to the group end.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Section header whose text comes from the captured sticker section's title.
                MaterialComponents.StyledText(
                    (v as StickerSection).title(), TextStyles.section, ThemeColors.sectionHeader(),
                    androidx.compose.foundation.layout.a_2.s(Modifier, 8f, 12f, 0.0f, 6f, 4), 0, null, composer, 3120,
                    48,
                )
                return Unit
            }
            // Id 11 reaches the else branch of renderItem, which is the row with the avatar, the
            // two texts and the "Owner" badge.
            11 -> {
                renderItem(a as r1.b_2, b as Composer, (c as Number).toInt())
                return Unit
            }
            else -> return measureLayout(a as MeasureScope, b as Measurable, c as Constraints)
        }
    }
}
