/*
 * Pointer-input block: when the pointer scope starts, it passes a PointerCallbacks built from
 * target, 9 and onChange to the scope's d extension.
 */
package app.ui4

import androidx.compose.ui.input.pointer.PointerInputScope
import callbacks.PointerCallbacks
import app.ui.screens.d

internal class ChatLoadCoroutine(
    private val target: GestureTarget,
    private val onChange: Function1<*, *>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerScope: PointerInputScope) {
        pointerScope.d(PointerCallbacks(target, 9, onChange))
    }
}
