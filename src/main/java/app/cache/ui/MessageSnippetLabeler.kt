/*
 * Reads a Compose State and acts on it by variant. It can label a chat bubble by its stable id or
 * by its content type, and it can set alpha or scale on a graphics layer. It can also forward a
 * float or an offset to a function held in the state. The state must hold the type each variant
 * casts to, or the cast throws.
 */
package app.cache.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.ui4.Bubble
import kotlin.jvm.internal.Lambda

class MessageSnippetLabeler(
    val state: State<*>,
    val variant: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun label(index: Int): String? {
        when (variant) {
            3 -> {
                // Variant 3 returns clientMessageId and falls back to the message id when that is
                // null.
                val clientId = (state.value as List<Bubble>)[index].message.clientMessageId
                return clientId ?: (state.value as List<Bubble>)[index].message.id
            }
            else -> {
                val bubbles = state.value as List<Bubble>
                val bubble = bubbles[index]
                // The checks run in order, so a deleted message reads "deleted" even if it is a
                // call or carries media.
                if (bubble.message.isDeleted) return "deleted"
                if (bubble.message.call != null) return "call"
                if (bubble.items.isNotEmpty()) return "outgoing-media"
                val attachments = bubble.message.attachments
                if (attachments != null && attachments.isNotEmpty()) {
                    // Only the first attachment's kind is used, for example "media:image".
                    val attachment = bubble.message.attachments!!.first()
                    return "media:${attachment.kind}"
                }
                return "text"
            }
        }
    }

    fun applyLayer(scope: GraphicsLayerScope) {
        when (variant) {
            // Variants 0 and 6 both copy the state value into alpha.
            0 -> scope.alpha = (state.value as Number).toFloat()
            5 -> {
                scope.scaleX = (state.value as Number).toFloat()
                scope.scaleY = (state.value as Number).toFloat()
            }
            6 -> scope.alpha = (state.value as Number).toFloat()
            else -> scope.alpha = 1f - (state.value as Number).toFloat()
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            // The result of the stored function is returned, while variant 2 falls through and
            // returns Unit.
            1 -> return (state.value as (Float) -> Float).invoke((p1 as Number).toFloat())
            2 -> (state.value as (Offset) -> Unit).invoke(p1 as Offset)
            // Variants 3 and 4 return a label for the index, which may be null under variant 3.
            3, 4 -> return label((p1 as Number).toInt())
            else -> applyLayer(p1 as GraphicsLayerScope)
        }
        return Unit
    }
}
