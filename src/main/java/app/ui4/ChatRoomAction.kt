/*
 * A no-argument callback that forwards its captured values to reportResult, passing 0 as the first
 * argument when mode is positive and count otherwise.
 */
package app.ui4

import androidx.compose.runtime.MutableState

internal class ChatRoomAction(
    private val mode: Int,
    private val count: Int,
    private val onSelect: (Any?) -> Unit,
    private val items: List<Any?>,
    private val chatRoom: PieceRef,
    private val title: String,
    private val extras: Map<String, Any?>,
    private val resultState: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        reportResult(if (mode > 0) 0 else count, resultState, chatRoom, title, items, extras, onSelect)
    }
}
