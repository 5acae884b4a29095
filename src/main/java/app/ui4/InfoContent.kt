/*
 * Composes info link buttons, chosen by variant. Variant 0 emits a column layout node and fills it
 * with web, privacy policy and terms rows. Any other value emits only the map attribution row.
 * Each row fetches an icon and tint, remembers a ContextAction click handler keyed on context
 * inside its own replaceable group, then passes both to IconOnlyButton.
 */
package app.ui4

import actions.ContextAction
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.Public
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import icons.LegalIcons

/**
 * context is captured by each of the four click handlers and also decides when those handlers are
 * rebuilt.
 */
class InfoContent(
    private val context: Context,
    private val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 equal 2 and the composer allows skipping, the previous
        // output is kept and composition jumps to the end of the current group. For example, p2 =
        // 6 gives 6 and 3 = 2 and can skip, while p2 = 3 always runs the body.
        if (p2 and 3 == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        when (this.variant) {
            0 -> {
                // Column holding the site, privacy policy and terms rows.
                p1.startReplaceableGroup(-483455358)
                val modifier = Modifier
                // Children are stacked from the top, and each one is aligned to the start edge.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1)
                p1.startReplaceableGroup(-1323940314)
                val compositeKeyHash = p1.compoundKeyHash
                val localMap = p1.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = modifierMaterializerOf(modifier)
                // A layout node can only be emitted through an Applier. Without one,
                // invalidApplier is called before any node is created.
                if (p1.applier !is Applier<*>) {
                    invalidApplier()
                }
                p1.startReusableNode()
                // On first composition a fresh node is built from ComposeUiNode.Constructor. Later
                // passes reuse the node already in this slot, so its state survives.
                if (p1.inserting) {
                    p1.createNode(factory)
                } else {
                    p1.useNode()
                }
                // Updater.set applies a value only while inserting or when it differs from the
                // last one set. An unchanged measure policy or set of locals therefore does no
                // work on recomposition.
                Updater<ComposeUiNode>(p1).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(p1).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The compound key hash is handed on only for a new node or when the remembered
                // hash no longer matches it.
                if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                    com.google.crypto.tink.shaded.protobuf.a1_2.A(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
                }
                com.google.crypto.tink.shaded.protobuf.a1_2.B(0, materializer, SkippableUpdater<ComposeUiNode>(p1), p1, 2058660585)

                val webIcon = Icons.Rounded.Public
                val webColor = AppColors.webAccent()
                val webDetail = "https://site.example/".removePrefix("https://").trimEnd('/')
                p1.startReplaceableGroup(-1126784877)
                // A new handler is built when context differs from the one recorded here last
                // time, or when nothing has been remembered yet (Composer.Empty). Otherwise the
                // same instance is reused, so IconOnlyButton receives a stable onClick.
                val webChanged = p1.changed(context)
                var webClick = p1.rememberedValue()
                if (webChanged || webClick === Composer.Empty) {
                    webClick = ContextAction(context, 3)
                    p1.updateRememberedValue(webClick)
                }
                // Ending the group right after the remember step keeps start and end calls paired.
                // An unmatched start would leave the composer's group structure inconsistent.
                p1.endReplaceableGroup()
                IconOnlyButton(
                    icon = webIcon,
                    contentDescription = "Mellatix on the web",
                    tint = webColor,
                    detail = webDetail,
                    onClick = webClick as () -> Unit,
                    modifier = null,
                    composer = p1,
                    changed = 48,
                    mask = 32,
                )

                // The privacy and terms rows share the same document icon. Only their tint, text
                // and ContextAction code set them apart.
                val privacyIcon = LegalIcons.document()
                val privacyColor = AppColors.privacyAccent()
                p1.startReplaceableGroup(-1126777601)
                val privacyChanged = p1.changed(context)
                var privacyClick = p1.rememberedValue()
                if (privacyChanged || privacyClick === Composer.Empty) {
                    privacyClick = ContextAction(context, 4)
                    p1.updateRememberedValue(privacyClick)
                }
                p1.endReplaceableGroup()
                IconOnlyButton(
                    icon = privacyIcon,
                    contentDescription = "Privacy policy",
                    tint = privacyColor,
                    detail = "What is kept, and what is not.",
                    onClick = privacyClick as () -> Unit,
                    modifier = null,
                    composer = p1,
                    changed = 3120,
                    mask = 32,
                )

                val termsIcon = LegalIcons.document()
                val termsColor = AppColors.termsAccent()
                p1.startReplaceableGroup(-1126770211)
                val termsChanged = p1.changed(context)
                var termsClick = p1.rememberedValue()
                if (termsChanged || termsClick === Composer.Empty) {
                    termsClick = ContextAction(context, 5)
                    p1.updateRememberedValue(termsClick)
                }
                p1.endReplaceableGroup()
                IconOnlyButton(
                    icon = termsIcon,
                    contentDescription = "Terms",
                    tint = termsColor,
                    detail = "What you agree to by using it.",
                    onClick = termsClick as () -> Unit,
                    modifier = null,
                    composer = p1,
                    changed = 3120,
                    mask = 32,
                )
                com.google.crypto.tink.shaded.protobuf.a1_2.D(p1, false, true, false, false)
            }
            else -> {
                // This branch opens no column node of its own. The single map button is placed by
                // whatever layout invokes this lambda.
                val mapIcon = Icons.Rounded.Map
                val mapColor = AppColors.mapAccent()
                p1.startReplaceableGroup(1725003530)
                val mapChanged = p1.changed(context)
                var mapClick = p1.rememberedValue()
                if (mapChanged || mapClick === Composer.Empty) {
                    mapClick = ContextAction(context, 6)
                    p1.updateRememberedValue(mapClick)
                }
                p1.endReplaceableGroup()
                IconOnlyButton(
                    icon = mapIcon,
                    contentDescription = "Map data \u00a9 OpenStreetMap contributors",
                    tint = mapColor,
                    detail = "Places shared in chats are drawn from OpenStreetMap, under the Open Database Licence.",
                    onClick = mapClick as () -> Unit,
                    modifier = null,
                    composer = p1,
                    changed = 3120,
                    mask = 32,
                )
            }
        }
    }
}
