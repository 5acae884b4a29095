/*
 * Launches AnimateOffsetCoroutine on offsetX in coroutineScope without waiting for it. It then
 * returns the result of j_2.g with width, the negated scrollState and the spec, so a scrollState
 * of 120 gives a distance of -120.
 */
package app.ui4

suspend fun slideOut(
    width: r1.i0_2,
    scrollState: Float,
    offsetX: l1.d_2,
    coroutineScope: sg.a0_2,
): Any? {
    cg.f_2.F(coroutineScope, null, 0, AnimateOffsetCoroutine(offsetX, null), 3)
    val distance = -scrollState
    // 300 ms tween for the scroll
    val spec = l1.e_2.s(300, 0, l1.b0_2.a, 2)
    return kotlin.jvm.internal.j_2.g(width, distance, spec)
}
