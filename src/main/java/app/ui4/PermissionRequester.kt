package app.ui4

import android.Manifest

/** Launches [launcher] with the request selected by [kind]. */
internal class PermissionRequester(
    val launcher: h.m_2,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        requestPermission()
    }

    fun requestPermission() {
        // Kind 2 and every unknown value launch the same request. Kind 1 asks for contact read and
        // write together.
        when (kind) {
            0 -> launcher.D(sg.b0_2.g(k.c_2.a))
            1 -> launcher.D(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS))
            2 -> launcher.D(sg.b0_2.g(k.d_2.a))
            else -> launcher.D(sg.b0_2.g(k.d_2.a))
        }
    }
}
