/*
 * Accepts a conversation id and a rectangle, ignores both and returns Unit.
 */
package app.ui4

private fun ignoreFirstArg(@Suppress("UNUSED_PARAMETER") conversationId: String, @Suppress("UNUSED_PARAMETER") item: androidx.compose.ui.geometry.Rect) = Unit
