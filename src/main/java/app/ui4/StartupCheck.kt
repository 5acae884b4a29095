/*
 * Hands pointer event handling for the receiving input scope to a PointerEventLoop.
 */
package app.ui4

import androidx.compose.ui.input.pointer.PointerInputScope

private class StartupCheck {
    suspend fun PointerInputScope.run() {
        awaitPointerEventScope(PointerEventLoop())
    }
}
