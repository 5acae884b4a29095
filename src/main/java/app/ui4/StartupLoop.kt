/*
 * Passes the scope and an l1.m0_2 built from mode and the same scope to n1.t0_2.e.
 */
package app.ui4

suspend fun StartupLoop(scope: k3.z_2, mode: Int) {
    n1.t0_2.e(scope, null, l1.m0_2(mode, scope), 7)
}
