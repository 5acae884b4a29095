/*
 * A four-argument function that serves two uses, chosen by kind. For kind 0, payload is a
 * FontProvider whose loader resolves family, weight, style and synthesis to a Typeface. An
 * immutable result is unwrapped directly. Any other result is passed to l_2 along with the
 * provider's cache, and the returned object replaces that cache and yields the typeface through
 * b0. For other kinds, payload is a two-argument function given to Section, the third argument is
 * the Composer, and Unit is returned.
 */
package app.fonts

import android.graphics.Typeface
import android.support.v4.media.session.l_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import conversation.Section

internal class ComposeFunction(
    private val kind: Int,
    private val payload: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(
        family: Any?,
        weight: Any?,
        style: Any?,
        synthesis: Any?,
    ): Any =
        when (kind) {
            0 -> {
                val holder: FontProvider = payload as FontProvider
                val cachedWrapper =
                    (holder.loader as FontFamilyResolverImpl).resolve(
                        family as FontFamily?,
                        weight as FontWeight,
                        style as FontStyle,
                        synthesis as FontSynthesis,
                    )
                if (cachedWrapper !is TypefaceResult.Immutable) {
                    val tracker = l_2(cachedWrapper, holder.cache)
                    holder.cache = tracker
                    tracker.b0 as Typeface
                } else {
                    cachedWrapper.value as Typeface
                }
            }
            else -> {
                // Navigation destination: the third parameter is the composer.
                @Suppress("UNCHECKED_CAST")
                Section(payload as Function2<Any?, Any?, Unit>, style as Composer, 0)
                Unit
            }
        }
}
