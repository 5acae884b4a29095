/*
 * Renders one of two attachment options, chosen by state0: 0 builds the camera entry and any other
 * value builds the video entry. Each branch may return early through the skip check. Otherwise it
 * fetches an icon and a tint, gets a click handler from the composer or builds a new one, and
 * passes them to AttachOption. The handler calls screenId with 1 for camera and 2 for video.
 */
package app.ui4

class CameraVideoItemLambda(
    private val state0: Int,
    private val screenId: (Any) -> Unit,
) : kotlin.jvm.internal.Lambda<Unit>(3), (r1.b_2, i2.n_2, Int) -> Unit {
    override fun invoke(p1: r1.b_2, p2: i2.n_2, p3: Int) {
        // The value read before each AttachOption call is compared with this object by identity
        // (===), so only this exact instance triggers a rebuild.
        val empty = i2.m_2.X
        when (state0) {
            0 -> {
                // Nothing changed: let the composer skip this item
                if ((p3 and 0x11) == 16) {
                    // The mask keeps bits 0x10 and 0x01, and the test passes only when 0x10 is set
                    // and 0x01 is clear: p3 = 16 or 18 can return early here, but p3 = 17 cannot.
                    val skipping = p2 as i2.r_2
                    if (skipping.I()) {
                        skipping.W()
                        return
                    }
                }
                val icon = di.c_2.h()
                val tint = cameraAccent()
                val composer = p2 as i2.r_2
                composer.b0(369943563)
                val changed = composer.h(screenId)
                // Reuse the remembered click handler unless the callback changed
                var onClick = composer.R()
                // A new handler is built and passed to n0 when h reports true for screenId or when
                // the read value is the empty sentinel. The cast to () -> Unit below relies on any
                // reused value being such a lambda.
                if (changed || onClick === empty) {
                    onClick = { screenId.invoke(1) }
                    composer.n0(onClick)
                }
                composer.u(false)
                AttachOption(icon, "Camera", tint, onClick as () -> Unit, composer, 48)
                Unit
            }
            else -> {
                // Nothing changed: let the composer skip this item
                if ((p3 and 0x11) == 16) {
                    val skipping = p2 as i2.r_2
                    if (skipping.I()) {
                        skipping.W()
                        return
                    }
                }
                val icon = ka.a_2.t()
                val tint = videoAccent()
                val composer = p2 as i2.r_2
                composer.b0(369946570)
                val changed = composer.h(screenId)
                // Reuse the remembered click handler unless the callback changed
                var onClick = composer.R()
                if (changed || onClick === empty) {
                    // Follows the same flow as the camera branch, but the click passes 2 instead
                    // of 1.
                    onClick = { screenId.invoke(2) }
                    composer.n0(onClick)
                }
                composer.u(false)
                AttachOption(icon, "Video", tint, onClick as () -> Unit, composer, 48)
                Unit
            }
        }
    }
}
