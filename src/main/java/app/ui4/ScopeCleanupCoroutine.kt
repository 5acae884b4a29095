/*
 * Tears down in a fixed order: i0_2.f with root, then ItemMapper.onFrame through the current
 * context, then ui.a and, if present, hub.b.
 */
package app.ui4

import tasks.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import q3.p2_2
import app.ui.call.i0_2
import y2.k_2

suspend fun CoroutineScope.ScopeCleanupCoroutine(root: i0_2, hub: p2_2?, ui: k_2) {
    i0_2.f(root)
    g_2.z(currentCoroutineContext()).E(ItemMapper.onFrame)
    // ui.a() 的异常被吞掉，不影响后面的 hub 调用
    runCatching { ui.a() }
    hub?.b()
}
