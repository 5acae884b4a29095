/*
 * Serves three-argument callbacks chosen by kind: kinds 0 to 2 build a remembered modifier during
 * composition, kind 3 applies a resolved typeface to a span range of a Spannable, and any other
 * kind composes a section header row. The payload and extra fields change meaning per kind, so
 * each kind must be built with matching types. Only kind 3 reads the three call arguments.
 */
package app.ui2

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.input.TapPointerHandler
import app.lazy.ValueProvider
import app.selection.MagnifierAnimation
import app.selection.MagnifierAnimator
import app.shared.AppColors
import app.shared.AppTypography
import app.shared.Label

class ContentRenderer(
    private val payload: Any?,
    private val kind: Int,
    private val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0, 1, 2 -> composedModifier()

        3 -> {
            val spanStyle = p1 as SpanStyle
            val start = (p2 as Number).toInt()
            val end = (p3 as Number).toInt()
            val spannable = payload as Spannable
            // The resolver receives the span's font settings. An unset weight or style falls back
            // to Normal and an unset synthesis to All, and the result must be a Typeface.
            val resolveTypeface = extra as (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Any
            val typeface = resolveTypeface(
                spanStyle.fontFamily,
                spanStyle.fontWeight ?: FontWeight.Normal,
                spanStyle.fontStyle ?: FontStyle.Normal,
                spanStyle.fontSynthesis ?: FontSynthesis.All,
            ) as Typeface
            // 33 = SPAN_EXCLUSIVE_EXCLUSIVE
            spannable.setSpan(TypefaceSpan(typeface), start, end, 33)
            Unit
        }

        else -> {
            SectionHeader(payload as String, extra as String?)
            Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun composedModifier(): Modifier = when (kind) {
        0 -> {
            // A null payload falls back to FallbackHighlight, and the modifier is rebuilt only
            // when create returns a different instance.
            val instance = ((payload as HighlightFactory?) ?: FallbackHighlight).create(extra as InteractionSource)
            remember(instance) { HighlightModifier(instance) }
        }

        1 -> {
            val coroutineScope = rememberCoroutineScope()
            // Holds the current press interaction, which the effect and the tap handler share.
            val pressInteraction = remember { mutableStateOf<Any?>(null) }
            // Lets the tap handler read the newest callback without pointer input restarting when
            // the payload changes.
            val onTap = rememberUpdatedState(payload as Function1<*, *>)
            val interactionSource = extra as MutableInteractionSource
            val effect = remember(pressInteraction, interactionSource) {
                InteractionEffect(pressInteraction, 14, interactionSource)
            }
            DisposableEffect(interactionSource, effect)
            // Pointer input is keyed on the interaction source, so its handler restarts only when
            // the source changes.
            Modifier.pointerInput(
                interactionSource,
                TapPointerHandler(coroutineScope, pressInteraction, interactionSource, onTap, null)
            )
        }

        else -> {
            val targetPosition = payload as () -> Offset
            // The derived state reads the target again only when state it depends on changes.
            val target = remember { derivedStateOf(targetPosition) }
            val animatable = remember {
                // The animation starts at the first target position.
                Animatable(target.value, MagnifierAnimation.Converter, MagnifierAnimation.VisibilityThreshold)
            }
            // Keyed on Unit, the animator coroutine is launched once and lasts as long as this
            // composition.
            LaunchedEffect(Unit, MagnifierAnimator(target, animatable, null))
            val position = animatable.asState()
            val modifierFactory = extra as (() -> Offset) -> Modifier
            val positionProvider = remember(position) { ValueProvider(position, 5) }
            // The factory receives a provider of the animated position, not the raw target.
            modifierFactory(positionProvider)
        }
    }

    @Composable
    private fun SectionHeader(title: String, subtitle: String?) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val style = AppTypography.sectionHeader
            Label(title.uppercase(), style, AppColors.titleColor())
            if (subtitle != null) {
                Label(subtitle, style, AppColors.subtitleColor(), Modifier.padding(start = 6.dp))
            }
            Spacer(
                Modifier
                    .padding(start = 10.dp)
                    .weight(1f)
                    .height(1.dp)
                    .background(AppColors.dividerColor(), RectangleShape)
            )
        }
    }
}
