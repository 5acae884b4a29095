/*
 * Suspends while detecting taps on the given pointer scope, passing each tap to a handler built
 * from dataError.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.attach.f1_2

suspend fun syncData(repository: PointerInputScope, dataError: f1_2<String?>) {
    repository.detectTapGestures(onTap = z1.m_2(dataError, 4))
}
