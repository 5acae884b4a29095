/*
 * Passes the scope and a z1.m_2 built from state and 3 to n1.v3_2.d.
 */
package app.ui4

suspend fun PreloadJob(scope: k3.z_2, state: i2.f1_2<Boolean>) {
    n1.v3_2.d(scope, null, null, z1.m_2(state, 3), 7)
}
