/*
 * Builds a PointerGestureCoroutine from the four callbacks and the active state, then hands it to
 * zb.b_2.Y together with pointerScope.
 */
package app.ui4

suspend fun collectFlow(
    pointerScope: k3.z_2,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onMove: (Any?) -> Unit,
    onCancel: () -> Unit,
    active: i2.f1_2,
) {
    zb.b_2.Y(pointerScope, PointerGestureCoroutine(onStart, onEnd, onMove, onCancel, active, null))
}
