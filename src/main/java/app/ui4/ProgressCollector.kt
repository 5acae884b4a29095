/*
 * Runs tap detection on this pointer input area and hands each tap to a ChatActions handler. That
 * handler is built from the scope, both d1_2 states, the popup state and the constant 10.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.chat.ChatActions
import app.ui.attach.d1_2

suspend fun PointerInputScope.progressCollector(
    itemsState: d1_2,
    filterState: d1_2,
    popupState: MutableState<Any?>
) {
    detectTapGestures(
        onTap = ChatActions(
            this,
            itemsState,
            filterState,
            popupState,
            10
        )
    )
}
